/*
 * Keeps JobTodoMedia rows in tLoc_JobTodoMedia through Room. It offers upserting inserts, a
 * full-row update keyed on uuid, single-column updates of media_url, thumb_url and fSyncStatus,
 * bulk changes, and three reads. Each fixed statement is built once in the constructor and shared.
 * The parameterised write methods acquire a statement, bind arguments, run it inside a
 * transaction, and release it in a finally block. fSyncStatus links the methods: getUnsynced reads
 * rows whose status is 1, updateSyncStatus sets one row's status, and deleteAll moves every
 * status-3 row back to 1. Reads map each column to a field by name; NULL text columns become null,
 * and fDeleted becomes a boolean.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.JobTodoMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JobTodoMediaDaoImpl implements JobTodoMediaDao {
  private final RoomDatabase __db;

  /**
   * Shared by saveAll, insert and insertAll; each call binds one entity per row into the same
   * INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<JobTodoMedia> __insertionAdapterOfJobTodoMedia;

  /**
   * Shared by update and updateMedia. Rows are matched by uuid, and every other column, id
   * included, is overwritten from the entity.
   */
  private final EntityDeletionOrUpdateAdapter<JobTodoMedia> __updateAdapterOfJobTodoMedia;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The bound value is matched against uuid_tBusiness; deleteByBusinessUuid passes its argument
   * here.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByJob;

  /**
   * Writes only media_url for the row with the given uuid; updateFileUrl supplies the new value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaPath;

  /**
   * Writes only thumb_url for the row with the given uuid; updateThumbnailUrl supplies the new
   * value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileName;

  /**
   * Sets fSyncStatus for one uuid; the status is bound as an integer.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

  /**
   * Used by deleteAll. It runs an UPDATE that sets fSyncStatus from 3 to 1 on every matching row,
   * and it removes no rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public JobTodoMediaDaoImpl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobTodoMedia = new EntityInsertionAdapter<JobTodoMedia>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is bound as given, with no nullif, so an id of 0 is stored as 0. A row that
        // conflicts on a unique or primary key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `tLoc_JobTodoMedia` (`id`,`uuid`,`uuid_tJobTodo`,`uuid_tJob`,`uuid_tBusiness`,`fType`,`media_url`,`thumb_url`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull JobTodoMedia entity) {
        // Bind positions 1 to 15 must follow the column order in the INSERT text; adding or moving
        // a column means renumbering every later bind.
        stmt.bindLong(1, entity.id);
        if (entity.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.uuid);
        }
        if (entity.uuid_tJobTodo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.uuid_tJobTodo);
        }
        if (entity.uuid_tJob == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.uuid_tJob);
        }
        if (entity.uuid_tBusiness == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.uuid_tBusiness);
        }
        if (entity.fType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.fType);
        }
        if (entity.mediaUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.mediaUrl);
        }
        if (entity.thumbUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.thumbUrl);
        }
        // The boolean is stored as 1 for true and 0 for false, which is what the fDeleted = 0
        // filter in findByJob relies on.
        final int _tmp = entity.isDeleted ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, entity.fCreatedTs);
        stmt.bindLong(11, entity.fModifiedTs);
        stmt.bindLong(12, entity.fServerTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.uuid_tUser_ModifiedBy);
        }
        stmt.bindLong(15, entity.fSyncStatus);
      }
    };
    this.__updateAdapterOfJobTodoMedia = new EntityDeletionOrUpdateAdapter<JobTodoMedia>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and raise an error. The
        // caller's transaction then ends without being marked successful.
        return "UPDATE OR ABORT `tLoc_JobTodoMedia` SET `id` = ?,`uuid` = ?,`uuid_tJobTodo` = ?,`uuid_tJob` = ?,`uuid_tBusiness` = ?,`fType` = ?,`media_url` = ?,`thumb_url` = ?,`fDeleted` = ?,`fCreatedTs` = ?,`fModifiedTs` = ?,`fServerTs` = ?,`uuid_tUser_CreatedBy` = ?,`uuid_tUser_ModifiedBy` = ?,`fSyncStatus` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull JobTodoMedia entity) {
        stmt.bindLong(1, entity.id);
        if (entity.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.uuid);
        }
        if (entity.uuid_tJobTodo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.uuid_tJobTodo);
        }
        if (entity.uuid_tJob == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.uuid_tJob);
        }
        if (entity.uuid_tBusiness == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.uuid_tBusiness);
        }
        if (entity.fType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.fType);
        }
        if (entity.mediaUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.mediaUrl);
        }
        if (entity.thumbUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.thumbUrl);
        }
        final int _tmp = entity.isDeleted ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, entity.fCreatedTs);
        stmt.bindLong(11, entity.fModifiedTs);
        stmt.bindLong(12, entity.fServerTs);
        if (entity.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.uuid_tUser_CreatedBy);
        }
        if (entity.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.uuid_tUser_ModifiedBy);
        }
        stmt.bindLong(15, entity.fSyncStatus);
        // Position 16 binds uuid again, this time for the WHERE clause. A null uuid gives uuid =
        // NULL, which is never true in SQL, so no row changes.
        if (entity.uuid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_JobTodoMedia";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByJob = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_JobTodoMedia WHERE uuid_tBusiness = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobTodoMedia SET media_url = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobTodoMedia SET thumb_url = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobTodoMedia SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tLoc_JobTodoMedia SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(final ArrayList<JobTodoMedia> media) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes into one transaction: a failure part way through rolls back the rows
    // already inserted in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobTodoMedia.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final JobTodoMedia media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row per call, still wrapped in a transaction so the insert either commits whole or is
      // rolled back.
      __insertionAdapterOfJobTodoMedia.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final JobTodoMedia media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, but the count is dropped here. An entity whose uuid
      // matches no row therefore updates nothing, and no error is raised.
      __updateAdapterOfJobTodoMedia.handle(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every row, whatever its sync or deleted state. The transaction commits only if the
    // delete completes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByBusinessUuid(final String jobUuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByJob.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and uuid_tBusiness = NULL matches nothing, so no row is deleted.
    if (jobUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobUuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByJob.release(_stmt);
    }
  }

  @Override
  public void updateFileUrl(final String uuid, final String mediaPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaPath.acquire();
    // Position 1 is the new media_url and position 2 is the uuid in the WHERE clause. Swapping the
    // arguments would write the uuid into media_url and look up a row by the path.
    int _argIndex = 1;
    if (mediaPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mediaPath);
    }
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaPath.release(_stmt);
    }
  }

  @Override
  public void updateThumbnailUrl(final String uuid, final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
    // Position 1 is the new thumb_url value taken from fileName, and position 2 is the uuid that
    // selects the row. A null fileName clears the column to NULL.
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileName.release(_stmt);
    }
  }

  @Override
  public void updateSyncStatus(final String uuid, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
    int _argIndex = 1;
    // For example, updateSyncStatus(u, 1) makes row u eligible for getUnsynced, and any other
    // value takes it out of that query.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // For example, rows with statuses 1, 3, 3 and 2 become 1, 1, 1 and 2, so getUnsynced then sees
    // three rows instead of one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public List<JobTodoMedia> findByJob(final String jobTodoUuid) {
    final String _sql = "select * from tLoc_JobTodoMedia where uuid_tJobTodo = ? AND fDeleted = 0  ORDER BY fCreatedTs ASC LIMIT 9";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobTodoUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobTodoUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once per query, so the mapping does not depend
      // on column order in the table. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJobTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJobTodo");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "fType");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      // The list is sized to the cursor's row count up front; with no matching rows, an empty list
      // is returned, never null.
      final List<JobTodoMedia> _result = new ArrayList<JobTodoMedia>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobTodoMedia _item;
        _item = new JobTodoMedia();
        // The id is read with getInt, while the write side binds it with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJobTodo)) {
          _item.uuid_tJobTodo = null;
        } else {
          _item.uuid_tJobTodo = _cursor.getString(_cursorIndexOfUuidTJobTodo);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _item.uuid_tJob = null;
        } else {
          _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfFType)) {
          _item.fType = null;
        } else {
          _item.fType = _cursor.getString(_cursorIndexOfFType);
        }
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _item.mediaUrl = null;
        } else {
          _item.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _item.thumbUrl = null;
        } else {
          _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Any non-zero stored value reads as deleted; only 0 reads as not deleted.
        _item.isDeleted = _tmp != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
      // These run on both the normal and the exceptional path, so the cursor never stays open and
      // the query object returns to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JobTodoMedia getByUuid(final String uuid) {
    final String _sql = "SELECT * FROM tLoc_JobTodoMedia WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJobTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJobTodo");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "fType");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final JobTodoMedia _result;
      // Only the first row is mapped. If the uuid matches nothing, the method returns null instead
      // of an empty object, so callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new JobTodoMedia();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJobTodo)) {
          _result.uuid_tJobTodo = null;
        } else {
          _result.uuid_tJobTodo = _cursor.getString(_cursorIndexOfUuidTJobTodo);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _result.uuid_tJob = null;
        } else {
          _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _result.uuid_tBusiness = null;
        } else {
          _result.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfFType)) {
          _result.fType = null;
        } else {
          _result.fType = _cursor.getString(_cursorIndexOfFType);
        }
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _result.mediaUrl = null;
        } else {
          _result.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _result.thumbUrl = null;
        } else {
          _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.isDeleted = _tmp != 0;
        _result.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _result.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _result.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
      _statement.release();
    }
  }

  @Override
  public List<JobTodoMedia> getUnsynced(final int limit) {
    // The query has no ORDER BY, so SQLite decides which rows with status 1 fill the limit.
    final String _sql = "SELECT * FROM tLoc_JobTodoMedia WHERE fSyncStatus = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound as an integer. A limit of 0 returns an empty list, and a negative limit
    // leaves SQLite with no upper bound.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTJobTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJobTodo");
      final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
      final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "fType");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfFServerTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fServerTs");
      final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final List<JobTodoMedia> _result = new ArrayList<JobTodoMedia>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobTodoMedia _item;
        _item = new JobTodoMedia();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJobTodo)) {
          _item.uuid_tJobTodo = null;
        } else {
          _item.uuid_tJobTodo = _cursor.getString(_cursorIndexOfUuidTJobTodo);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
          _item.uuid_tJob = null;
        } else {
          _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        if (_cursor.isNull(_cursorIndexOfFType)) {
          _item.fType = null;
        } else {
          _item.fType = _cursor.getString(_cursorIndexOfFType);
        }
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _item.mediaUrl = null;
        } else {
          _item.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _item.thumbUrl = null;
        } else {
          _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.isDeleted = _tmp != 0;
        _item.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _item.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        _item.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
      _statement.release();
    }
  }

  @Override
  public JobTodoMedia getMediaByUuid(final String uuid) {
    // Same query and null-on-miss result as getByUuid.
    return getByUuid(uuid);
  }

  @Override
  public void insertAll(final ArrayList<JobTodoMedia> media) {
    // Runs the same batch upsert as saveAll, in the same single transaction.
    saveAll(media);
  }

  @Override
  public void updateMedia(final JobTodoMedia media) {
    // Same uuid-keyed full-row update as update; a uuid with no matching row changes nothing.
    update(media);
  }
}
