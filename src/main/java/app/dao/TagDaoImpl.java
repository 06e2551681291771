/*
 * Maps rows of the tLoc_Tag table, and the tLoc_JobTag links between tags and jobs, to and from
 * Tag objects and small result types, over the Room database held in __db. Writes go through one
 * insertion adapter (insert-or-replace of all eleven Tag columns) or through three reusable
 * statements, and each write runs in its own transaction that is marked successful only if the
 * statement returns. Reads bind their arguments into a pooled query, walk the cursor copying each
 * column into a new object, and close the cursor and return the query to the pool in a finally
 * block. Most reads filter out rows whose fDeleted flag is set, and four methods only forward to
 * getByHeader or insertAll.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobTagSearchDetail;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagForJobViewData;
import gmail.com.snapfixapp.model.TagWithSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDaoImpl implements TagDao {
  // Database that every statement, query and transaction here runs against; it is set once in the
  // constructor and never replaced.
  private final androidx.room.RoomDatabase __db;

  // Writes whole Tag rows. Only insertAll and insertOrUpdate use it, and insertTags and saveAll
  // reach it through insertAll.
  private final androidx.room.EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  // Reusable DELETE of every tLoc_Tag row, used only by clearAll.
  private final androidx.room.SharedSQLiteStatement __deleteAllStatement;

  // Reusable UPDATE of one row's fSyncStatus, matched by uuid and used only by updateSyncStatus;
  // its two placeholders are filled status first, uuid second.
  private final androidx.room.SharedSQLiteStatement __updateSyncStatusStatement;

  // Reusable UPDATE that moves every row from fSyncStatus 3 to 1, used only by deleteAll.
  private final androidx.room.SharedSQLiteStatement __markPendingAsSyncedStatement;

  // Creates the one insertion adapter and the three shared statements that the write methods reuse
  // for the whole life of this object, all bound to the same _db that the reads query.
  public TagDaoImpl(androidx.room.RoomDatabase _db) {
    this.__db = _db;
    // Binds one Tag into the INSERT returned by createQuery(). Indices 1 to 11 must follow that column list
    // exactly, so adding, removing or reordering a column means changing both together.
    this.__insertionAdapterOfTag = new androidx.room.EntityInsertionAdapter<Tag>(_db) {
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement _stmt, Tag value) {
        // Each nullable String column gets bindNull when its field is null, because SQLite
        // statements on Android reject a null passed to bindString. The column then stores SQL
        // NULL, which the reads turn back into a null field.
        if (value.uuid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, value.uuid);
        }
        if (value.uuid_tTagHeader == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, value.uuid_tTagHeader);
        }
        if (value.fName == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, value.fName);
        }
        // Booleans are stored as integers, with true bound as 1 and false as 0. The reads treat
        // any nonzero value as true, so a stored 2 would also read back as true.
        final int _tmp = value.fVisible ? 1 : 0;
        _stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.fDeleted ? 1 : 0;
        _stmt.bindLong(5, _tmp_1);
        // Timestamps and the sync status are bound directly with bindLong, with no null branch.
        _stmt.bindLong(6, value.fCreatedTs);
        _stmt.bindLong(7, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          _stmt.bindNull(8);
        } else {
          _stmt.bindString(8, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          _stmt.bindNull(9);
        } else {
          _stmt.bindString(9, value.uuid_tUser_ModifiedBy);
        }
        // fSyncStatus is stored as a plain integer. Apart from what a Tag carries, this class
        // writes only the value passed to updateSyncStatus and the value 1 from deleteAll's
        // statement.
        _stmt.bindLong(10, value.fSyncStatus);
        if (value.uuid_tBusiness == null) {
          _stmt.bindNull(11);
        } else {
          _stmt.bindString(11, value.uuid_tBusiness);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means that a new row which collides with an existing one on a unique or
        // primary-key constraint deletes the old row and takes its place. Inserting a Tag whose
        // key is already stored therefore overwrites every column of that row rather than failing.
        final String _query = "INSERT OR REPLACE INTO `tLoc_Tag` (`uuid`,`uuid_tTagHeader`,`fName`,`fVisible`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }
    };
    // Has no WHERE clause, so rows already flagged fDeleted are removed as well.
    this.__deleteAllStatement = new androidx.room.SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tLoc_Tag";
        return _query;
      }
    };
    this.__updateSyncStatusStatement = new androidx.room.SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tLoc_Tag SET fSyncStatus = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__markPendingAsSyncedStatement = new androidx.room.SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        // Touches only rows whose status is exactly 3; rows at any other status, including 1, stay
        // as they are.
        final String _query = "UPDATE tLoc_Tag SET fSyncStatus = 1 WHERE fSyncStatus = 3";
        return _query;
      }
    };
  }

  // Returns an empty list because every Tag field maps straight to a String, boolean or numeric
  // column, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the whole list inside one transaction. If any insert throws, the transaction ends
  // without being marked successful and none of the list is kept. Because each element uses
  // insert-or-replace, a tag that appears twice in the list ends with the values of its later
  // occurrence.
  @Override
  public void insertAll(final ArrayList<Tag> list) {
    // The finally call runs whether or not the insert throws. setTransactionSuccessful() is reached only after insert(list)
    // returns.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(list) binds and runs the shared statement once per element, in the list's iteration
      // order.
      __insertionAdapterOfTag.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties tLoc_Tag in one transaction. The statement names only tLoc_Tag, so it does not itself
  // touch tLoc_JobTag rows.
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the try, and release() runs in finally, so each acquire() is paired with
    // a release() even when execution throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows returned here is discarded, so callers cannot tell an empty
      // table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  // Sets fSyncStatus on the row whose uuid matches. A null uuid binds SQL NULL, and uuid = NULL is
  // never true in SQL, so nothing is updated. An unknown uuid likewise changes no row and raises
  // no error.
  @Override
  public void updateSyncStatus(final String uuid, final int newSyncAction) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __updateSyncStatusStatement.acquire();
    int _argIndex = 1;
    // The slot numbers follow the SQL text: index 1 is the SET value and index 2 is the WHERE
    // uuid. Swapping them would put the uuid into fSyncStatus and match rows on the status number.
    _stmt.bindLong(_argIndex, newSyncAction);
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
      __updateSyncStatusStatement.release(_stmt);
    }
  }

  // No row is deleted here. It runs the shared UPDATE that sets fSyncStatus to 1 on every row
  // currently at 3, in its own transaction, and leaves every other column as it was.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __markPendingAsSyncedStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __markPendingAsSyncedStatement.release(_stmt);
    }
  }

  // Returns the business's tags that are not flagged deleted, sorted by fName using SQLite's
  // default BINARY collation. Under that collation uppercase names sort before lowercase ones, and
  // NULL names come first. A null business matches nothing, so the result is an empty list.
  @Override
  public List<Tag> findByBusiness(final String uuidBusiness) {
    final String _sql = "SELECT * FROM tLoc_Tag WHERE uuid_tBusiness = ? AND fDeleted = 0 ORDER BY fName";
    // Takes a pooled query with room for one argument. That count must equal the number of ? in
    // _sql, and once release() in the finally block hands the query back it must not be used
    // again.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidBusiness);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null means the query has
    // no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and rows are then read by
      // index. getColumnIndexOrThrow throws if a column is missing, so a renamed column fails here
      // instead of reading the wrong data.
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTTagHeader = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTagHeader");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      // The cursor's row count only presizes the list. An empty result yields an empty list, never
      // null.
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext() visits each row once and the loop
      // stops when it returns false.
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTTagHeader)) {
          _item.uuid_tTagHeader = null;
        } else {
          _item.uuid_tTagHeader = _cursor.getString(_cursorIndexOfUuidTTagHeader);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        _item.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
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
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _item.uuid_tBusiness = null;
        } else {
          _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls sit in finally, so the cursor is closed and the pooled query returned even when
      // reading a row throws. The query is released last, once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one result per job that has at least one non-deleted tag link in the business.
  // GROUP_CONCAT joins that job's tag uuids with commas, so a job J linked to tags T1 and T2
  // yields uuidJob "J" and uuidTag "T1,T2", and the order within that string is not fixed. A null
  // business matches nothing and returns an empty list.
  @Override
  public List<JobTagSearchDetail> searchJobTags(final String uuidBusiness) {
    // Reads only tLoc_JobTag and never checks the tags themselves, so a link to a tag flagged
    // deleted in tLoc_Tag still contributes that tag's uuid.
    final String _sql = "SELECT uuid_tJob AS uuidJob, GROUP_CONCAT(uuid_tTag) as uuidTag FROM tLoc_JobTag WHERE fDeleted = 0 AND uuid_tBusiness = ? GROUP BY uuid_tJob";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidBusiness);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // After GROUP BY the row count is the number of distinct jobs, not the number of links.
      final List<JobTagSearchDetail> _result = new ArrayList<JobTagSearchDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobTagSearchDetail _item;
        final String _tmpUuidJob;
        // Columns are read by position, 0 for uuidJob and 1 for uuidTag, so the order of the
        // select list must not change.
        if (_cursor.isNull(0)) {
          _tmpUuidJob = null;
        } else {
          _tmpUuidJob = _cursor.getString(0);
        }
        final String _tmpUuidTag;
        if (_cursor.isNull(1)) {
          _tmpUuidTag = null;
        } else {
          _tmpUuidTag = _cursor.getString(1);
        }
        // The constructor takes the job uuid first and the joined tag string second, in the same
        // order as the select list.
        _item = new JobTagSearchDetail(_tmpUuidJob,_tmpUuidTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the tags of one header that are linked to one job, where neither the tag nor the link
  // is flagged deleted. Although the join is LEFT, the WHERE tests on tLoc_JobTag columns reject
  // rows with no link, so unlinked tags never appear. A tag with two live links to the same job
  // appears twice.
  @Override
  public List<Tag> findByJobAndType(final String uuidTagHeader, final String uuidJob) {
    final String _sql = "SELECT * FROM tLoc_Tag LEFT JOIN tLoc_JobTag ON tLoc_Tag.uuid = tLoc_JobTag.uuid_tTag WHERE tLoc_JobTag.uuid_tJob = ? AND tLoc_Tag.uuid_tTagHeader = ? AND tLoc_JobTag.fDeleted = 0 AND tLoc_Tag.fDeleted = 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    // The parameters arrive as (uuidTagHeader, uuidJob), but the SQL tests the job first, so
    // uuidJob fills slot 1 and uuidTagHeader fills slot 2.
    int _argIndex = 1;
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    _argIndex = 2;
    if (uuidTagHeader == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTagHeader);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTTagHeader = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTagHeader");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTTagHeader)) {
          _item.uuid_tTagHeader = null;
        } else {
          _item.uuid_tTagHeader = _cursor.getString(_cursorIndexOfUuidTTagHeader);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        _item.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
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
      _statement.release();
    }
  }

  // Looks up one tag by uuid, including tags flagged deleted. It returns null when no row matches
  // or when uuid is null. Only the first row is read, so if several rows shared a uuid the others
  // would be ignored.
  @Override
  public Tag getByUuid(final String uuid) {
    final String _sql = "select * from tLoc_Tag where uuid = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTTagHeader = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTagHeader");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final Tag _result;
      // moveToFirst() returns false on an empty cursor, and that is the case that leads to the
      // null result below.
      if(_cursor.moveToFirst()) {
        _result = new Tag();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTTagHeader)) {
          _result.uuid_tTagHeader = null;
        } else {
          _result.uuid_tTagHeader = _cursor.getString(_cursorIndexOfUuidTTagHeader);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _result.fName = null;
        } else {
          _result.fName = _cursor.getString(_cursorIndexOfFName);
        }
        _result.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _result.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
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
      _statement.release();
    }
  }

  // Lists every non-deleted tag of one header, ordered by fName, each paired with whether it is
  // linked to the given job. The job test sits in the join's ON clause rather than in WHERE, so
  // tags with no link still come through, carrying NULL link columns, instead of being dropped.
  @Override
  public List<TagWithSelection> findWithSelection(final String uuidTagHeader, final String uuidJob) {
    // isSelected is 0 when no link row matched (b.uuid is NULL) or when the link is flagged
    // deleted, and 1 otherwise. For example, tag A with a live link to the job gives 1, tag B
    // whose link has fDeleted = 1 gives 0, and tag C with no link gives 0. A tag with several link
    // rows for the job appears once per row.
    final String _sql = "select * from (select case when b.uuid is NULL OR b.fDeleted = 1 THEN 0 ELSE 1 END as isSelected, a.* from tLoc_Tag as a left join tLoc_JobTag as b on a.uuid = b.uuid_tTag AND b.uuid_tJob = ?) as c where c.uuid_tTagHeader = ? AND c.fDeleted = 0 order by c.fName";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    _argIndex = 2;
    if (uuidTagHeader == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTagHeader);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // The remaining column names come from a.*, so the outer query's columns keep Tag's names
      // and can be looked up as in the plain Tag reads.
      final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTTagHeader = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTagHeader");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final List<TagWithSelection> _result = new ArrayList<TagWithSelection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagWithSelection _item;
        final boolean _tmpIsSelected;
        final int _tmp;
        // The CASE expression yields only 0 or 1, so the nonzero test maps 1 to true and 0 to
        // false.
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        final Tag _tmpData;
        _tmpData = new Tag();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpData.uuid = null;
        } else {
          _tmpData.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTTagHeader)) {
          _tmpData.uuid_tTagHeader = null;
        } else {
          _tmpData.uuid_tTagHeader = _cursor.getString(_cursorIndexOfUuidTTagHeader);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _tmpData.fName = null;
        } else {
          _tmpData.fName = _cursor.getString(_cursorIndexOfFName);
        }
        _tmpData.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _tmpData.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
        _tmpData.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
        _tmpData.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
        if (_cursor.isNull(_cursorIndexOfUuidTUserCreatedBy)) {
          _tmpData.uuid_tUser_CreatedBy = null;
        } else {
          _tmpData.uuid_tUser_CreatedBy = _cursor.getString(_cursorIndexOfUuidTUserCreatedBy);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTUserModifiedBy)) {
          _tmpData.uuid_tUser_ModifiedBy = null;
        } else {
          _tmpData.uuid_tUser_ModifiedBy = _cursor.getString(_cursorIndexOfUuidTUserModifiedBy);
        }
        _tmpData.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
        if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
          _tmpData.uuid_tBusiness = null;
        } else {
          _tmpData.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
        }
        // The Tag is filled first and then wrapped, with the selection flag passed as the second
        // argument.
        _item = new TagWithSelection(_tmpData,_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes a business uuid and selects the same rows as findByBusiness, but it has no ORDER BY, so
  // rows come back in whatever order SQLite reads them.
  @Override
  public List<Tag> findByUser(final String uuidBusiness) {
    final String _sql = "SELECT * FROM tLoc_Tag WHERE fDeleted = 0 AND uuid_tBusiness = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidBusiness);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTTagHeader = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTagHeader");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTTagHeader)) {
          _item.uuid_tTagHeader = null;
        } else {
          _item.uuid_tTagHeader = _cursor.getString(_cursorIndexOfUuidTTagHeader);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        _item.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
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
      _statement.release();
    }
  }

  // Returns only the name and header uuid of each tag linked to the job, skipping tags and links
  // flagged deleted. As in findByJobAndType, the WHERE tests on tljt make the LEFT JOIN keep only
  // linked tags. Values are read by position, 0 for tagName and 1 for uuidTagHeader, so the select
  // list must keep that order.
  @Override
  public List<TagForJobViewData> findForJobView(final String uuidJob) {
    final String _sql = "SELECT tlt.fName as tagName, tlt.uuid_tTagHeader as uuidTagHeader FROM tLoc_Tag AS tlt LEFT JOIN tLoc_JobTag AS tljt ON tlt.uuid = tljt.uuid_tTag WHERE tlt.fDeleted = 0 AND tljt.uuid_tJob = ? AND tljt.fDeleted = 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidJob == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidJob);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<TagForJobViewData> _result = new ArrayList<TagForJobViewData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagForJobViewData _item;
        final String _tmpFname;
        if (_cursor.isNull(0)) {
          _tmpFname = null;
        } else {
          _tmpFname = _cursor.getString(0);
        }
        final String _tmpUuidTagHeader;
        if (_cursor.isNull(1)) {
          _tmpUuidTagHeader = null;
        } else {
          _tmpUuidTagHeader = _cursor.getString(1);
        }
        _item = new TagForJobViewData(_tmpFname,_tmpUuidTagHeader);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the non-deleted tags under one header, sorted by fName, and an empty list for a null
  // header. getTagsByHeader and getByTagHeader both forward here, so a change to this query
  // changes all three.
  @Override
  public List<Tag> getByHeader(final String uuidTagHeader) {
    final String _sql = "select * from tLoc_Tag where uuid_tTagHeader = ? AND fDeleted = 0 ORDER BY fName";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuidTagHeader == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuidTagHeader);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTTagHeader = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTagHeader");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTTagHeader)) {
          _item.uuid_tTagHeader = null;
        } else {
          _item.uuid_tTagHeader = _cursor.getString(_cursorIndexOfUuidTTagHeader);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        _item.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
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
      _statement.release();
    }
  }

  // Writes one tag with the same insert-or-replace statement as insertAll, in a transaction of its
  // own.
  @Override
  public void insertOrUpdate(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same ordering as saveAll applies: setTransactionSuccessful() only after insert() returns, and endTransaction() in every case.
      __insertionAdapterOfTag.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns at most limit rows whose fSyncStatus is 1, oldest fModifiedTs first, including rows
  // flagged deleted. SQLite treats a negative LIMIT as no limit and LIMIT 0 as no rows, so
  // getUnsynced(-1) returns every such row and getUnsynced(0) returns an empty list. Rows with
  // equal fModifiedTs come back in no fixed order.
  @Override
  public List<Tag> getUnsynced(final int limit) {
    final String _sql = "SELECT * FROM tLoc_Tag WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to a long when bound, so every int value is accepted without
    // overflow.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUuidTTagHeader = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tTagHeader");
      final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
      final int _cursorIndexOfFVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
      final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
      final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
      final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
      final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
      final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
      final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
      final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUuidTTagHeader)) {
          _item.uuid_tTagHeader = null;
        } else {
          _item.uuid_tTagHeader = _cursor.getString(_cursorIndexOfUuidTTagHeader);
        }
        if (_cursor.isNull(_cursorIndexOfFName)) {
          _item.fName = null;
        } else {
          _item.fName = _cursor.getString(_cursorIndexOfFName);
        }
        _item.fVisible = _cursor.getInt(_cursorIndexOfFVisible) != 0;
        _item.fDeleted = _cursor.getInt(_cursorIndexOfFDeleted) != 0;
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
      _statement.release();
    }
  }

  // Forwards to getByHeader with the same argument and result.
  @Override
  public List<Tag> getTagsByHeader(final String uuidTagHeader) {
    return getByHeader(uuidTagHeader);
  }

  // Also forwards to getByHeader, so it returns exactly what getTagsByHeader returns.
  @Override
  public List<Tag> getByTagHeader(final String uuidTagHeader) {
    return getByHeader(uuidTagHeader);
  }

  // Forwards to insertAll, so the whole list is written in one transaction.
  @Override
  public void insertTags(final ArrayList<Tag> list) {
    insertAll(list);
  }

  // Forwards to insertAll, with the same all-or-nothing transaction and replace-on-conflict
  // behaviour.
  @Override
  public void saveAll(final ArrayList<Tag> list) {
    insertAll(list);
  }
}
