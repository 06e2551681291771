package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.model.JobTodoWithMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes tLoc_JobTodo rows as JobTodo, and reads tLoc_JobTodoMedia rows as JobTodoMedia.
 * Every statement object is built once in the constructor and holds a fixed SQL string returned by
 * its createQuery().
 */
public final class JobTodoDaoImpl implements JobTodoDao {
    /**
     * The database every method runs against. It opens and ends the transactions, and DBUtil.query
     * runs the read queries on it. Each statement object below is created on this same instance,
     * so they all share its connection and transaction state.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Writes whole entities through the INSERT OR REPLACE statement from its createQuery. Only
     * insert(JobTodo) and saveAll use it, and insertAll, insertOrUpdate and update reach it
     * through them, so all four full-row writes replace any clashing row rather than merging
     * fields into it.
     */
    private final androidx.room.EntityInsertionAdapter<JobTodo> __insertionAdapterOfJobTodo;

    /**
     * Holds the unconditional DELETE used only by clearAll. It has no placeholders, so nothing is
     * bound between acquire and execute.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Holds the DELETE filtered on uuid_tBusiness, with the business uuid bound at position 1. A
     * NULL bound there matches no row, because `= NULL` is never true in SQL.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByBusiness;

    /**
     * Holds the ten-placeholder UPDATE used by insertFull. Positions 1 to 9 are the SET values in
     * the order written in its SQL, and position 10 is the uuid in the WHERE clause.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateRadio;

    /**
     * Holds the seven-placeholder UPDATE used by insertPrioritized. It writes starValue at
     * position 5 and fDone at 6, then matches the uuid at 7.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateStar;

    /**
     * Holds the UPDATE used by insertDetailed. It has the same shape as the star statement, but
     * position 5 writes notesValue instead of starValue.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateNfcNotes;

    /**
     * Holds the six-placeholder UPDATE used by insertMeta. It writes sectionNAValue at position 5
     * and, unlike the star and notes statements, leaves fDone unchanged.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSectionNA;

    /**
     * Holds the two-placeholder UPDATE used by updateSyncStatus: status at position 1 and uuid at
     * 2. No other column changes, so fModifiedTs and uuid_tUser_ModifiedBy keep their earlier
     * values.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

    /**
     * Holds the UPDATE with no placeholders whose old and new status values are literals in its
     * SQL. deleteAll runs it.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfResetPending;

    /**
     * Only creates the statement objects, each of which returns its SQL from createQuery(). No statement
     * runs here.
     */
    public JobTodoDaoImpl(final androidx.room.RoomDatabase __db) {
        // Stored first because the anonymous statement classes below are handed the same database,
        // and every later method calls through this field.
        this.__db = __db;
        // Room's insertion adapter compiles createQuery() once, then for each entity calls bind()
        // to fill the placeholders before executing the insert.
        this.__insertionAdapterOfJobTodo = new androidx.room.EntityInsertionAdapter<JobTodo>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE in SQLite deletes any row that clashes on a primary or unique
                // key and writes a new one. All 34 columns take the entity's current values,
                // including fields the caller never set. The column order here fixes the
                // placeholder positions 1 to 34 that bind() binds.
                return "INSERT OR REPLACE INTO `tLoc_JobTodo` (`uuid`,`uuid_tJob`,`fName`,`fDone`,`fCompletionTs`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`,`nfcEnabled`,`nfcSerial`,`timeWindowEnabled`,`timeWindowStartTs`,`timeWindowEndTs`,`radioEnable`,`radioPassValue`,`radioFailValue`,`radioFollowUpValue`,`notesEnable`,`notesValue`,`radioMandatory`,`nfcScanned`,`sort_order`,`item_type`,`yesnoEnable`,`yesnoValue`,`radioNaValue`,`starEnabled`,`starValue`,`sectionNaEnable`,`sectionNaValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 34 in the column order of createQuery. Each read method maps
            // the same column names back, so a position or name changed here must change in the
            // readers too, or values land in the wrong fields.
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final JobTodo entity) {
                // Nullable String fields go through bindNull because Android's bindString rejects
                // a null value. A null field therefore stores SQL NULL, and the readers' isNull
                // checks turn it back into a Java null.
                if (entity.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.uuid);
                }
                if (entity.uuid_tJob == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uuid_tJob);
                }
                if (entity.fName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fName);
                }
                // Booleans are stored as 1 for true and 0 for false. Readers use `!= 0`, so any
                // nonzero stored value, such as 2, also reads back as true.
                final int _tmp = entity.fDone ? 1 : 0;
                statement.bindLong(4, _tmp);
                // Numeric fields are bound directly with no null branch. Their columns then always
                // hold a number after a full-entity write, unlike the targeted UPDATEs below,
                // which can store NULL there.
                statement.bindLong(5, entity.fCompletionTs);
                final int _tmp_1 = entity.fDeleted ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                statement.bindLong(7, entity.fCreatedTs);
                statement.bindLong(8, entity.fModifiedTs);
                if (entity.uuid_tUser_CreatedBy == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.uuid_tUser_CreatedBy);
                }
                if (entity.uuid_tUser_ModifiedBy == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.uuid_tUser_ModifiedBy);
                }
                // The entity's own sync status is written as is. The targeted UPDATEs,
                // updateSyncStatus and the literal reset statement change this column later
                // without rewriting the rest of the row.
                statement.bindLong(11, entity.fSyncStatus);
                if (entity.uuid_tBusiness == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.uuid_tBusiness);
                }
                final int _tmp_2 = entity.nfcEnabled ? 1 : 0;
                statement.bindLong(13, _tmp_2);
                if (entity.nfcSerial == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.nfcSerial);
                }
                final int _tmp_3 = entity.timeWindowEnabled ? 1 : 0;
                statement.bindLong(15, _tmp_3);
                statement.bindLong(16, entity.timeWindowStartTs);
                statement.bindLong(17, entity.timeWindowEndTs);
                final int _tmp_4 = entity.radioEnable ? 1 : 0;
                statement.bindLong(18, _tmp_4);
                statement.bindLong(19, entity.radioPassValue);
                statement.bindLong(20, entity.radioFailValue);
                statement.bindLong(21, entity.radioFollowUpValue);
                final int _tmp_5 = entity.notesEnable ? 1 : 0;
                statement.bindLong(22, _tmp_5);
                if (entity.notesValue == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.notesValue);
                }
                // The field named mandatory goes to the column radioMandatory. The readers map it
                // back from that column name.
                final int _tmp_6 = entity.mandatory ? 1 : 0;
                statement.bindLong(24, _tmp_6);
                // The field isNfcScanned maps to column nfcScanned. The star, notes and section
                // UPDATEs also write that column directly.
                final int _tmp_7 = entity.isNfcScanned ? 1 : 0;
                statement.bindLong(25, _tmp_7);
                // sortOrder goes to sort_order and itemType goes to item_type. findByJob sorts on
                // sort_order, and countActiveByJob filters on item_type = 0.
                statement.bindLong(26, entity.sortOrder);
                statement.bindLong(27, entity.itemType);
                // yesNoEnable goes to column yesnoEnable. The next field, yesNoValue, goes to
                // yesnoValue at position 29.
                final int _tmp_8 = entity.yesNoEnable ? 1 : 0;
                statement.bindLong(28, _tmp_8);
                statement.bindLong(29, entity.yesNoValue);
                statement.bindLong(30, entity.radioNaValue);
                final int _tmp_9 = entity.starEnabled ? 1 : 0;
                statement.bindLong(31, _tmp_9);
                statement.bindLong(32, entity.starValue);
                // sectionNAEnabled and sectionNAValue fill the last two placeholders, 33 and 34. A
                // 35th column would need a name in the list, a 35th `?`, a bind at 35 and a read
                // in every mapper.
                final int _tmp_10 = entity.sectionNAEnabled ? 1 : 0;
                statement.bindLong(33, _tmp_10);
                statement.bindLong(34, entity.sectionNAValue);
            }
        };
        // Built like the others: Room compiles the SQL from createQuery() when the statement is
        // first acquired.
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, rows of every job and business are removed, including
                // those already flagged with fDeleted.
                final String _query = "DELETE FROM tLoc_JobTodo";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByBusiness = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is a hard delete by business, which is unlike the readers that only skip
                // rows flagged with fDeleted = 1.
                final String _query = "DELETE FROM tLoc_JobTodo WHERE uuid_tBusiness = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRadio = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite matches column names without regard to case, so `yesNoValue` here updates
                // the `yesnoValue` column named in the insert. The same holds for other case-only
                // name differences.
                final String _query = "UPDATE tLoc_JobTodo SET fModifiedTs = ?, uuid_tUser_ModifiedBy = ?, fSyncStatus = ?, radioPassValue = ?, radioFailValue = ?, radioFollowUpValue = ?, radioNaValue = ?, yesNoValue = ?, notesValue = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStar = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is the only statement that writes starValue. It sets fDone in the same
                // step, so a call always rewrites the done flag as well.
                final String _query = "UPDATE tLoc_JobTodo SET fModifiedTs = ?, uuid_tUser_ModifiedBy = ?, fSyncStatus = ?, nfcScanned = ?, starValue = ?, fDone = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateNfcNotes = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This has the same columns as the star statement except notesValue. A call
                // replaces the whole note text and sets the done flag.
                final String _query = "UPDATE tLoc_JobTodo SET fModifiedTs = ?, uuid_tUser_ModifiedBy = ?, fSyncStatus = ?, nfcScanned = ?, notesValue = ?, fDone = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSectionNA = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // `sectionNAValue` reaches the `sectionNaValue` column through SQLite's
                // case-insensitive names. fDone is not in this SET list.
                final String _query = "UPDATE tLoc_JobTodo SET fModifiedTs = ?, uuid_tUser_ModifiedBy = ?, fSyncStatus = ?, nfcScanned = ?, sectionNAValue = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSyncStatus = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the status column changes, and the modified timestamp is left alone. A uuid
                // that matches no row leaves the table unchanged.
                final String _query = "UPDATE tLoc_JobTodo SET fSyncStatus = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfResetPending = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Because both status values are literals, one execution converts every matching
                // row at once. For example, rows with status 1, 3, 3, 2 end as 1, 1, 1, 2.
                final String _query = "UPDATE tLoc_JobTodo SET fSyncStatus = 1 WHERE fSyncStatus = 3";
                return _query;
            }
        };
    }

    /**
     * One insert call writes the whole list inside a single beginTransaction()/endTransaction() bracket. If any element throws, setTransactionSuccessful()
     * is skipped, and endTransaction() still runs from the finally block.
     */
    @Override
    public void saveAll(final ArrayList<JobTodo> todos) {
        // Room's check against a blocking call made from inside a suspending transaction runs
        // before any transaction is opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter reuses its single compiled statement for each element in list order. If
            // two elements clash on a primary or unique key, the later one replaces the earlier,
            // so the last wins. An empty list executes nothing and commits an empty transaction.
            __insertionAdapterOfJobTodo.insert(todos);
            // This is reached only after every element was written. Without it, endTransaction
            // rolls back all rows written so far.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        // Same guard as in every other method, placed before the shared statement is taken.
        __db.assertNotSuspendingTransaction();
        // The statement comes from acquire() before beginTransaction() is called. release receives the same statement in the
        // finally block on every path, including when executeUpdateDelete() throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, and this method discards it,
            // so callers cannot tell how many rows went.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction so the next acquire on this shared
            // statement can reuse it.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void updateSyncStatus(final String uuid, final int status) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
        // Status goes to position 1 and uuid to position 2, matching `SET fSyncStatus = ? WHERE
        // uuid = ?`.
        _stmt.bindLong(1, status);
        // A null uuid binds SQL NULL. `uuid = NULL` never matches, so the call commits an empty
        // change.
        if (uuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuid);
        }
        __db.beginTransaction();
        try {
            // The row count is ignored, so an unknown uuid returns normally with nothing changed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSyncStatus.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // The guard runs here too, before the statement is acquired.
        __db.assertNotSuspendingTransaction();
        // This method acquires the reset statement, not a delete. Running it changes fSyncStatus
        // from 3 to 1 on matching rows and removes no rows, so finders still return them
        // afterwards.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfResetPending.acquire();
        __db.beginTransaction();
        try {
            // Every row with status 3 is updated by this one execution. If none match, the
            // transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetPending.release(_stmt);
        }
    }

    @Override
    public void deleteByBusinessUuid(final String uuid) {
        __db.assertNotSuspendingTransaction();
        // The business uuid is bound before beginTransaction. The matching rows are then removed
        // in one statement.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBusiness.acquire();
        // A null business uuid matches nothing, so no rows are deleted, including rows whose
        // uuid_tBusiness is NULL.
        if (uuid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uuid);
        }
        __db.beginTransaction();
        try {
            // Rows are removed whatever their fDeleted flag. Media rows in tLoc_JobTodoMedia are
            // not touched by this statement.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByBusiness.release(_stmt);
        }
    }

    /**
     * Room's list of type converters this DAO depends on. It is empty because every column binds
     * as a String or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<JobTodo> findByJob(final String jobUuid) {
        // Rows flagged fDeleted = 1 are excluded. Ties in sort_order are broken by creation time:
        // rows (sort 0, created 100), (sort 0, created 50) and (sort 1, created 10) come back
        // created 50, then 100, then 10.
        final String _sql = "SELECT * FROM tLoc_JobTodo WHERE uuid_tJob = ? AND fDeleted = 0 ORDER BY sort_order ASC, fCreatedTs ASC";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. The
        // release() in finally returns it to the pool.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // A null jobUuid binds NULL, which `uuid_tJob = ?` never matches, so the result is an
        // empty list, not an error.
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        // Unlike the write methods, the read methods bind their arguments before this guard, which
        // is harmless because binding touches no database.
        __db.assertNotSuspendingTransaction();
        // Passing false means Room does not copy the cursor into memory. The rows are read in a
        // single forward pass.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the order of columns in SELECT * does not
            // matter. A column missing from the table makes getColumnIndexOrThrow throw before any
            // row is read.
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            final int _cursorIndexOfFDone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDone");
            final int _cursorIndexOfFCompletionTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCompletionTs");
            final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfNfcEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcEnabled");
            final int _cursorIndexOfNfcSerial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcSerial");
            final int _cursorIndexOfTimeWindowEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEnabled");
            final int _cursorIndexOfTimeWindowStartTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStartTs");
            final int _cursorIndexOfTimeWindowEndTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEndTs");
            final int _cursorIndexOfRadioEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnable");
            final int _cursorIndexOfRadioPassValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioPassValue");
            final int _cursorIndexOfRadioFailValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFailValue");
            final int _cursorIndexOfRadioFollowUpValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFollowUpValue");
            final int _cursorIndexOfNotesEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesEnable");
            final int _cursorIndexOfNotesValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesValue");
            // The index for field mandatory comes from column radioMandatory. That is the same
            // column the insert writes it to.
            final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioMandatory");
            final int _cursorIndexOfIsNfcScanned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcScanned");
            final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            final int _cursorIndexOfItemType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
            final int _cursorIndexOfYesNoEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoEnable");
            final int _cursorIndexOfYesNoValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoValue");
            final int _cursorIndexOfRadioNaValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioNaValue");
            final int _cursorIndexOfStarEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starEnabled");
            final int _cursorIndexOfStarValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starValue");
            final int _cursorIndexOfSectionNAEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaEnable");
            final int _cursorIndexOfSectionNAValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaValue");
            // The list is pre-sized from getCount(), which is the number of matching rows. It
            // grows no further during the loop.
            final List<JobTodo> _result = new ArrayList<JobTodo>(_cursor.getCount());
            // Each row becomes a fresh JobTodo. Fields are set in the same order as the columns of
            // the insert.
            while (_cursor.moveToNext()) {
                final JobTodo _item;
                _item = new JobTodo();
                // String columns are null-checked so a stored NULL stays null instead of going
                // through getString.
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
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _item.fName = null;
                } else {
                    _item.fName = _cursor.getString(_cursorIndexOfFName);
                }
                final int _tmp;
                // The stored integer is turned into a boolean with `!= 0`, which mirrors the 1/0
                // encoding in bind().
                _tmp = _cursor.getInt(_cursorIndexOfFDone);
                _item.fDone = _tmp != 0;
                // Numeric columns are read without an isNull check. A NULL left there by a
                // targeted UPDATE comes back as 0 from SQLite's cursor.
                _item.fCompletionTs = _cursor.getLong(_cursorIndexOfFCompletionTs);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
                _item.fDeleted = _tmp_1 != 0;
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
                // The sync status is copied as a plain int. Callers compare it against the same
                // literals the reset and unsynced queries use.
                _item.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
                if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
                    _item.uuid_tBusiness = null;
                } else {
                    _item.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
                }
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfNfcEnabled);
                _item.nfcEnabled = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfNfcSerial)) {
                    _item.nfcSerial = null;
                } else {
                    _item.nfcSerial = _cursor.getString(_cursorIndexOfNfcSerial);
                }
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeWindowEnabled);
                _item.timeWindowEnabled = _tmp_3 != 0;
                _item.timeWindowStartTs = _cursor.getLong(_cursorIndexOfTimeWindowStartTs);
                _item.timeWindowEndTs = _cursor.getLong(_cursorIndexOfTimeWindowEndTs);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRadioEnable);
                _item.radioEnable = _tmp_4 != 0;
                _item.radioPassValue = _cursor.getInt(_cursorIndexOfRadioPassValue);
                _item.radioFailValue = _cursor.getInt(_cursorIndexOfRadioFailValue);
                _item.radioFollowUpValue = _cursor.getInt(_cursorIndexOfRadioFollowUpValue);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfNotesEnable);
                _item.notesEnable = _tmp_5 != 0;
                if (_cursor.isNull(_cursorIndexOfNotesValue)) {
                    _item.notesValue = null;
                } else {
                    _item.notesValue = _cursor.getString(_cursorIndexOfNotesValue);
                }
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMandatory);
                _item.mandatory = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsNfcScanned);
                _item.isNfcScanned = _tmp_7 != 0;
                // sort_order and item_type are copied as ints. Together with fCreatedTs, they are
                // what this query sorted on.
                _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfYesNoEnable);
                _item.yesNoEnable = _tmp_8 != 0;
                _item.yesNoValue = _cursor.getInt(_cursorIndexOfYesNoValue);
                _item.radioNaValue = _cursor.getInt(_cursorIndexOfRadioNaValue);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfStarEnabled);
                _item.starEnabled = _tmp_9 != 0;
                _item.starValue = _cursor.getInt(_cursorIndexOfStarValue);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfSectionNAEnabled);
                _item.sectionNAEnabled = _tmp_10 != 0;
                _item.sectionNAValue = _cursor.getInt(_cursorIndexOfSectionNAValue);
                // Rows are appended in cursor order, so the list keeps the ORDER BY sort_order,
                // fCreatedTs ordering.
                _result.add(_item);
            }
            // The list is returned after the loop. The finally block still runs to close the
            // cursor and release the query.
            return _result;
        } finally {
            // The cursor is closed and release() is called in finally, so a failure while mapping a row
            // still leaves through this path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByJob(final String jobUuid) {
        // COUNT(uuid) counts non-deleted rows of the job whose uuid is not NULL. SQLite returns
        // one row even when nothing matches, with the value 0.
        final String _sql = "SELECT COUNT(uuid) FROM tLoc_JobTodo WHERE uuid_tJob = ? AND fDeleted = 0";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            // The job uuid is bound at the single placeholder. A null binds NULL and yields a
            // count of 0.
            _statement.bindString(1, jobUuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate always yields one row, so this branch is taken in practice. The value
            // sits in column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // This guard keeps the method returning 0 if the cursor has no row.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<JobTodo> getByBusiness(final String uuid) {
        final String _sql = "SELECT tLoc_JobTodo.* FROM tLoc_JobTodo LEFT OUTER JOIN tLoc_Job ON tLoc_Job.uuid = tLoc_JobTodo.uuid_tJob WHERE tLoc_JobTodo.uuid_tBusiness = ? AND tLoc_Job.fDeleted = 0 AND tLoc_JobTodo.fDeleted = 0 LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // A null business uuid binds NULL and returns an empty list.
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            final int _cursorIndexOfFDone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDone");
            final int _cursorIndexOfFCompletionTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCompletionTs");
            final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfNfcEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcEnabled");
            final int _cursorIndexOfNfcSerial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcSerial");
            final int _cursorIndexOfTimeWindowEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEnabled");
            final int _cursorIndexOfTimeWindowStartTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStartTs");
            final int _cursorIndexOfTimeWindowEndTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEndTs");
            final int _cursorIndexOfRadioEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnable");
            final int _cursorIndexOfRadioPassValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioPassValue");
            final int _cursorIndexOfRadioFailValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFailValue");
            final int _cursorIndexOfRadioFollowUpValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFollowUpValue");
            final int _cursorIndexOfNotesEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesEnable");
            final int _cursorIndexOfNotesValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesValue");
            final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioMandatory");
            final int _cursorIndexOfIsNfcScanned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcScanned");
            final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            final int _cursorIndexOfItemType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
            final int _cursorIndexOfYesNoEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoEnable");
            final int _cursorIndexOfYesNoValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoValue");
            final int _cursorIndexOfRadioNaValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioNaValue");
            final int _cursorIndexOfStarEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starEnabled");
            final int _cursorIndexOfStarValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starValue");
            final int _cursorIndexOfSectionNAEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaEnable");
            final int _cursorIndexOfSectionNAValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaValue");
            // Because of LIMIT 1, getCount() here is 0 or 1, and so is the size of the returned
            // list.
            final List<JobTodo> _result = new ArrayList<JobTodo>(_cursor.getCount());
            // The mapping is the same field-for-field copy as findByJob, so a change to one mapper
            // has to be made in each of them.
            while (_cursor.moveToNext()) {
                final JobTodo _item;
                _item = new JobTodo();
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
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _item.fName = null;
                } else {
                    _item.fName = _cursor.getString(_cursorIndexOfFName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFDone);
                _item.fDone = _tmp != 0;
                _item.fCompletionTs = _cursor.getLong(_cursorIndexOfFCompletionTs);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
                _item.fDeleted = _tmp_1 != 0;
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfNfcEnabled);
                _item.nfcEnabled = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfNfcSerial)) {
                    _item.nfcSerial = null;
                } else {
                    _item.nfcSerial = _cursor.getString(_cursorIndexOfNfcSerial);
                }
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeWindowEnabled);
                _item.timeWindowEnabled = _tmp_3 != 0;
                _item.timeWindowStartTs = _cursor.getLong(_cursorIndexOfTimeWindowStartTs);
                _item.timeWindowEndTs = _cursor.getLong(_cursorIndexOfTimeWindowEndTs);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRadioEnable);
                _item.radioEnable = _tmp_4 != 0;
                _item.radioPassValue = _cursor.getInt(_cursorIndexOfRadioPassValue);
                _item.radioFailValue = _cursor.getInt(_cursorIndexOfRadioFailValue);
                _item.radioFollowUpValue = _cursor.getInt(_cursorIndexOfRadioFollowUpValue);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfNotesEnable);
                _item.notesEnable = _tmp_5 != 0;
                if (_cursor.isNull(_cursorIndexOfNotesValue)) {
                    _item.notesValue = null;
                } else {
                    _item.notesValue = _cursor.getString(_cursorIndexOfNotesValue);
                }
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMandatory);
                _item.mandatory = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsNfcScanned);
                _item.isNfcScanned = _tmp_7 != 0;
                _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfYesNoEnable);
                _item.yesNoEnable = _tmp_8 != 0;
                _item.yesNoValue = _cursor.getInt(_cursorIndexOfYesNoValue);
                _item.radioNaValue = _cursor.getInt(_cursorIndexOfRadioNaValue);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfStarEnabled);
                _item.starEnabled = _tmp_9 != 0;
                _item.starValue = _cursor.getInt(_cursorIndexOfStarValue);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfSectionNAEnabled);
                _item.sectionNAEnabled = _tmp_10 != 0;
                _item.sectionNAValue = _cursor.getInt(_cursorIndexOfSectionNAValue);
                _result.add(_item);
            }
            // The result is returned as a one-element or empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countActiveByJob(final String uuid_tJob) {
        final String _sql = "select COUNT(uuid) from tLoc_JobTodo where uuid_tJob = ? AND fDone = 1 AND fDeleted = 0 AND item_type = 0";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (uuid_tJob == null) {
            _statement.bindNull(1);
        } else {
            // A null job uuid binds NULL and yields 0.
            _statement.bindString(1, uuid_tJob);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // The single aggregate row holds the count in column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Despite its name, this method only runs the notes UPDATE. If no row has this uuid, nothing
     * is written and nothing is inserted.
     */
    @Override
    public void insertDetailed(final String uuid, final Long modified, final String modifiedBy,
            final Integer syncStatus, final boolean nfcScanned, final String notes, final boolean done) {
        __db.assertNotSuspendingTransaction();
        // The notes statement is acquired here and released in the finally block once the
        // transaction has ended.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNfcNotes.acquire();
        // A null timestamp stores NULL in fModifiedTs. The finders then read it back as 0 through
        // getLong.
        if (modified == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, modified);
        }
        // A null user uuid stores NULL in uuid_tUser_ModifiedBy.
        if (modifiedBy == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, modifiedBy);
        }
        // syncStatus is boxed, so a null stores NULL in fSyncStatus. That row then matches neither
        // `fSyncStatus = 1` in getUnsynced nor `= 3` in the reset.
        if (syncStatus == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, syncStatus);
        }
        // The scan flag is stored as 1 or 0 at position 4.
        final int _tmp = nfcScanned ? 1 : 0;
        _stmt.bindLong(4, _tmp);
        // Null notes clear notesValue to NULL, which readers return as null.
        if (notes == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, notes);
        }
        // done overwrites fDone at position 6. fCompletionTs is not in this statement and keeps
        // its old value.
        final int _tmp_1 = done ? 1 : 0;
        _stmt.bindLong(6, _tmp_1);
        // The row uuid is bound last, at position 7, matching the WHERE clause. A null uuid
        // updates nothing.
        if (uuid == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, uuid);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so a missing row goes unreported.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateNfcNotes.release(_stmt);
        }
    }

    /**
     * This method runs the radio UPDATE keyed by uuid and inserts nothing. Each boxed argument
     * that is null writes NULL to its column, which the finders then read as 0.
     */
    @Override
    public void insertFull(final String uuid, final Long modified, final String modifiedBy,
            final Integer syncStatus, final Integer pass, final Integer fail, final Integer followUp,
            final Integer na, final Integer yesNo, final String notes) {
        __db.assertNotSuspendingTransaction();
        // The radio statement has ten placeholders. They are bound in the order of its SET list.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRadio.acquire();
        if (modified == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, modified);
        }
        if (modifiedBy == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, modifiedBy);
        }
        if (syncStatus == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, syncStatus);
        }
        // pass, fail, followUp and na fill positions 4 to 7, which are radioPassValue,
        // radioFailValue, radioFollowUpValue and radioNaValue.
        if (pass == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindLong(4, pass);
        }
        if (fail == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindLong(5, fail);
        }
        if (followUp == null) {
            _stmt.bindNull(6);
        } else {
            _stmt.bindLong(6, followUp);
        }
        if (na == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindLong(7, na);
        }
        // yesNo goes to position 8, which is column yesnoValue through SQLite's case-insensitive
        // names.
        if (yesNo == null) {
            _stmt.bindNull(8);
        } else {
            _stmt.bindLong(8, yesNo);
        }
        // notes goes to position 9, so this call also replaces notesValue, NULL included.
        if (notes == null) {
            _stmt.bindNull(9);
        } else {
            _stmt.bindString(9, notes);
        }
        // The uuid comes last, at position 10. With a null uuid, no row is changed.
        if (uuid == null) {
            _stmt.bindNull(10);
        } else {
            _stmt.bindString(10, uuid);
        }
        __db.beginTransaction();
        try {
            // As in the other UPDATEs, the result count is not checked.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRadio.release(_stmt);
        }
    }

    /**
     * Writes one entity through the same REPLACE adapter as saveAll, inside its own transaction.
     */
    @Override
    public void insert(final JobTodo todo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // When the entity clashes with an existing row on a key, that row is deleted and
            // replaced. Every column takes the entity's value, so fields the caller left unset
            // overwrite stored ones.
            __insertionAdapterOfJobTodo.insert(todo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the star UPDATE. A uuid with no row leaves the table unchanged and inserts nothing.
     */
    @Override
    public void insertPrioritized(final String uuid, final Long modified, final String modifiedBy,
            final Integer syncStatus, final boolean nfcScanned, final int star, final boolean done) {
        __db.assertNotSuspendingTransaction();
        // The star statement is acquired here and released after endTransaction in the finally
        // block.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStar.acquire();
        // A null timestamp stores NULL. The finders later read it as 0.
        if (modified == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, modified);
        }
        if (modifiedBy == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, modifiedBy);
        }
        if (syncStatus == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, syncStatus);
        }
        // nfcScanned is written as 1 or 0 at position 4.
        final int _tmp = nfcScanned ? 1 : 0;
        _stmt.bindLong(4, _tmp);
        // star is a primitive int, so it is always bound as a number, with no NULL path.
        _stmt.bindLong(5, star);
        // done overwrites fDone at position 6 in the same statement.
        final int _tmp_1 = done ? 1 : 0;
        _stmt.bindLong(6, _tmp_1);
        // The uuid at position 7 picks the row. A null uuid matches none.
        if (uuid == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, uuid);
        }
        __db.beginTransaction();
        try {
            // Execution happens inside the transaction, and the count it returns is dropped.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStar.release(_stmt);
        }
    }

    @Override
    public List<JobTodo> getUnsynced(final int limit) {
        // Selects rows with fSyncStatus 1, oldest fModifiedTs first, including rows flagged
        // fDeleted. For example, limit 50 with 120 matching rows returns the 50 least recently
        // modified. SQLite treats a negative LIMIT as no limit, and 0 as an empty result.
        final String _sql = "SELECT * FROM tLoc_JobTodo WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // limit is a primitive int bound as a long, so it is never NULL.
        _statement.bindLong(1, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            final int _cursorIndexOfFDone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDone");
            final int _cursorIndexOfFCompletionTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCompletionTs");
            final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfNfcEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcEnabled");
            final int _cursorIndexOfNfcSerial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcSerial");
            final int _cursorIndexOfTimeWindowEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEnabled");
            final int _cursorIndexOfTimeWindowStartTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStartTs");
            final int _cursorIndexOfTimeWindowEndTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEndTs");
            final int _cursorIndexOfRadioEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnable");
            final int _cursorIndexOfRadioPassValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioPassValue");
            final int _cursorIndexOfRadioFailValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFailValue");
            final int _cursorIndexOfRadioFollowUpValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFollowUpValue");
            final int _cursorIndexOfNotesEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesEnable");
            final int _cursorIndexOfNotesValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesValue");
            final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioMandatory");
            final int _cursorIndexOfIsNfcScanned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcScanned");
            final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            final int _cursorIndexOfItemType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
            final int _cursorIndexOfYesNoEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoEnable");
            final int _cursorIndexOfYesNoValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoValue");
            final int _cursorIndexOfRadioNaValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioNaValue");
            final int _cursorIndexOfStarEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starEnabled");
            final int _cursorIndexOfStarValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starValue");
            final int _cursorIndexOfSectionNAEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaEnable");
            final int _cursorIndexOfSectionNAValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaValue");
            // The list size is at most limit when limit is non-negative.
            final List<JobTodo> _result = new ArrayList<JobTodo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final JobTodo _item;
                _item = new JobTodo();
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
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _item.fName = null;
                } else {
                    _item.fName = _cursor.getString(_cursorIndexOfFName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFDone);
                _item.fDone = _tmp != 0;
                _item.fCompletionTs = _cursor.getLong(_cursorIndexOfFCompletionTs);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
                _item.fDeleted = _tmp_1 != 0;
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfNfcEnabled);
                _item.nfcEnabled = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfNfcSerial)) {
                    _item.nfcSerial = null;
                } else {
                    _item.nfcSerial = _cursor.getString(_cursorIndexOfNfcSerial);
                }
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeWindowEnabled);
                _item.timeWindowEnabled = _tmp_3 != 0;
                _item.timeWindowStartTs = _cursor.getLong(_cursorIndexOfTimeWindowStartTs);
                _item.timeWindowEndTs = _cursor.getLong(_cursorIndexOfTimeWindowEndTs);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRadioEnable);
                _item.radioEnable = _tmp_4 != 0;
                _item.radioPassValue = _cursor.getInt(_cursorIndexOfRadioPassValue);
                _item.radioFailValue = _cursor.getInt(_cursorIndexOfRadioFailValue);
                _item.radioFollowUpValue = _cursor.getInt(_cursorIndexOfRadioFollowUpValue);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfNotesEnable);
                _item.notesEnable = _tmp_5 != 0;
                if (_cursor.isNull(_cursorIndexOfNotesValue)) {
                    _item.notesValue = null;
                } else {
                    _item.notesValue = _cursor.getString(_cursorIndexOfNotesValue);
                }
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMandatory);
                _item.mandatory = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsNfcScanned);
                _item.isNfcScanned = _tmp_7 != 0;
                _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfYesNoEnable);
                _item.yesNoEnable = _tmp_8 != 0;
                _item.yesNoValue = _cursor.getInt(_cursorIndexOfYesNoValue);
                _item.radioNaValue = _cursor.getInt(_cursorIndexOfRadioNaValue);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfStarEnabled);
                _item.starEnabled = _tmp_9 != 0;
                _item.starValue = _cursor.getInt(_cursorIndexOfStarValue);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfSectionNAEnabled);
                _item.sectionNAEnabled = _tmp_10 != 0;
                _item.sectionNAValue = _cursor.getInt(_cursorIndexOfSectionNAValue);
                _result.add(_item);
            }
            // Rows stay in fModifiedTs order. The order among equal timestamps is not fixed by the
            // query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public JobTodo findByUuid(final String uuid) {
        // Rows flagged fDeleted = 1 are not found, so a soft-deleted uuid returns null like a
        // missing one.
        final String _sql = "select * from tLoc_JobTodo where uuid = ? AND fDeleted = 0";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // A null uuid binds NULL, which matches nothing, and the method returns null.
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            final int _cursorIndexOfFDone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDone");
            final int _cursorIndexOfFCompletionTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCompletionTs");
            final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfNfcEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcEnabled");
            final int _cursorIndexOfNfcSerial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcSerial");
            final int _cursorIndexOfTimeWindowEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEnabled");
            final int _cursorIndexOfTimeWindowStartTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStartTs");
            final int _cursorIndexOfTimeWindowEndTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEndTs");
            final int _cursorIndexOfRadioEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnable");
            final int _cursorIndexOfRadioPassValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioPassValue");
            final int _cursorIndexOfRadioFailValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFailValue");
            final int _cursorIndexOfRadioFollowUpValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFollowUpValue");
            final int _cursorIndexOfNotesEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesEnable");
            final int _cursorIndexOfNotesValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesValue");
            final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioMandatory");
            final int _cursorIndexOfIsNfcScanned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcScanned");
            final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            final int _cursorIndexOfItemType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
            final int _cursorIndexOfYesNoEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoEnable");
            final int _cursorIndexOfYesNoValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoValue");
            final int _cursorIndexOfRadioNaValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioNaValue");
            final int _cursorIndexOfStarEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starEnabled");
            final int _cursorIndexOfStarValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starValue");
            final int _cursorIndexOfSectionNAEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaEnable");
            final int _cursorIndexOfSectionNAValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaValue");
            // The method builds a single object instead of a list.
            final JobTodo _result;
            // Only the first row the cursor returns is mapped. Any further rows with the same uuid
            // are ignored.
            if (_cursor.moveToFirst()) {
                _result = new JobTodo();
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
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _result.fName = null;
                } else {
                    _result.fName = _cursor.getString(_cursorIndexOfFName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFDone);
                _result.fDone = _tmp != 0;
                _result.fCompletionTs = _cursor.getLong(_cursorIndexOfFCompletionTs);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
                _result.fDeleted = _tmp_1 != 0;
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfNfcEnabled);
                _result.nfcEnabled = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfNfcSerial)) {
                    _result.nfcSerial = null;
                } else {
                    _result.nfcSerial = _cursor.getString(_cursorIndexOfNfcSerial);
                }
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeWindowEnabled);
                _result.timeWindowEnabled = _tmp_3 != 0;
                _result.timeWindowStartTs = _cursor.getLong(_cursorIndexOfTimeWindowStartTs);
                _result.timeWindowEndTs = _cursor.getLong(_cursorIndexOfTimeWindowEndTs);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRadioEnable);
                _result.radioEnable = _tmp_4 != 0;
                _result.radioPassValue = _cursor.getInt(_cursorIndexOfRadioPassValue);
                _result.radioFailValue = _cursor.getInt(_cursorIndexOfRadioFailValue);
                _result.radioFollowUpValue = _cursor.getInt(_cursorIndexOfRadioFollowUpValue);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfNotesEnable);
                _result.notesEnable = _tmp_5 != 0;
                if (_cursor.isNull(_cursorIndexOfNotesValue)) {
                    _result.notesValue = null;
                } else {
                    _result.notesValue = _cursor.getString(_cursorIndexOfNotesValue);
                }
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMandatory);
                _result.mandatory = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsNfcScanned);
                _result.isNfcScanned = _tmp_7 != 0;
                _result.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _result.itemType = _cursor.getInt(_cursorIndexOfItemType);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfYesNoEnable);
                _result.yesNoEnable = _tmp_8 != 0;
                _result.yesNoValue = _cursor.getInt(_cursorIndexOfYesNoValue);
                _result.radioNaValue = _cursor.getInt(_cursorIndexOfRadioNaValue);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfStarEnabled);
                _result.starEnabled = _tmp_9 != 0;
                _result.starValue = _cursor.getInt(_cursorIndexOfStarValue);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfSectionNAEnabled);
                _result.sectionNAEnabled = _tmp_10 != 0;
                _result.sectionNAValue = _cursor.getInt(_cursorIndexOfSectionNAValue);
            } else {
                // When no row matches, null is returned rather than an empty JobTodo, so callers
                // must check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<JobTodo> findByUser(String business) {
        // The argument is compared with uuid_tJob, not with uuid_tBusiness. Ordering uses only
        // fCreatedTs, so sort_order has no effect here, unlike in findByJob.
        final String _sql = "select * from tLoc_JobTodo where uuid_tJob = ? AND fDeleted = 0 ORDER BY fCreatedTs ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument binds NULL and returns an empty list.
        if (business == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, business);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            final int _cursorIndexOfFDone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDone");
            final int _cursorIndexOfFCompletionTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCompletionTs");
            final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfNfcEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcEnabled");
            final int _cursorIndexOfNfcSerial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcSerial");
            final int _cursorIndexOfTimeWindowEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEnabled");
            final int _cursorIndexOfTimeWindowStartTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStartTs");
            final int _cursorIndexOfTimeWindowEndTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEndTs");
            final int _cursorIndexOfRadioEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnable");
            final int _cursorIndexOfRadioPassValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioPassValue");
            final int _cursorIndexOfRadioFailValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFailValue");
            final int _cursorIndexOfRadioFollowUpValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFollowUpValue");
            final int _cursorIndexOfNotesEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesEnable");
            final int _cursorIndexOfNotesValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesValue");
            final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioMandatory");
            final int _cursorIndexOfIsNfcScanned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcScanned");
            final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            final int _cursorIndexOfItemType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
            final int _cursorIndexOfYesNoEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoEnable");
            final int _cursorIndexOfYesNoValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoValue");
            final int _cursorIndexOfRadioNaValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioNaValue");
            final int _cursorIndexOfStarEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starEnabled");
            final int _cursorIndexOfStarValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starValue");
            final int _cursorIndexOfSectionNAEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaEnable");
            final int _cursorIndexOfSectionNAValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaValue");
            // The list is sized from the row count, as in the other finders.
            final List<JobTodo> _result = new ArrayList<JobTodo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final JobTodo _item;
                _item = new JobTodo();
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
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _item.fName = null;
                } else {
                    _item.fName = _cursor.getString(_cursorIndexOfFName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFDone);
                _item.fDone = _tmp != 0;
                _item.fCompletionTs = _cursor.getLong(_cursorIndexOfFCompletionTs);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
                _item.fDeleted = _tmp_1 != 0;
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfNfcEnabled);
                _item.nfcEnabled = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfNfcSerial)) {
                    _item.nfcSerial = null;
                } else {
                    _item.nfcSerial = _cursor.getString(_cursorIndexOfNfcSerial);
                }
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeWindowEnabled);
                _item.timeWindowEnabled = _tmp_3 != 0;
                _item.timeWindowStartTs = _cursor.getLong(_cursorIndexOfTimeWindowStartTs);
                _item.timeWindowEndTs = _cursor.getLong(_cursorIndexOfTimeWindowEndTs);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRadioEnable);
                _item.radioEnable = _tmp_4 != 0;
                _item.radioPassValue = _cursor.getInt(_cursorIndexOfRadioPassValue);
                _item.radioFailValue = _cursor.getInt(_cursorIndexOfRadioFailValue);
                _item.radioFollowUpValue = _cursor.getInt(_cursorIndexOfRadioFollowUpValue);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfNotesEnable);
                _item.notesEnable = _tmp_5 != 0;
                if (_cursor.isNull(_cursorIndexOfNotesValue)) {
                    _item.notesValue = null;
                } else {
                    _item.notesValue = _cursor.getString(_cursorIndexOfNotesValue);
                }
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMandatory);
                _item.mandatory = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsNfcScanned);
                _item.isNfcScanned = _tmp_7 != 0;
                _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfYesNoEnable);
                _item.yesNoEnable = _tmp_8 != 0;
                _item.yesNoValue = _cursor.getInt(_cursorIndexOfYesNoValue);
                _item.radioNaValue = _cursor.getInt(_cursorIndexOfRadioNaValue);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfStarEnabled);
                _item.starEnabled = _tmp_9 != 0;
                _item.starValue = _cursor.getInt(_cursorIndexOfStarValue);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfSectionNAEnabled);
                _item.sectionNAEnabled = _tmp_10 != 0;
                _item.sectionNAValue = _cursor.getInt(_cursorIndexOfSectionNAValue);
                _result.add(_item);
            }
            // Rows come back in creation order.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the section UPDATE keyed by uuid. fDone and the answer fields written by the other
     * UPDATEs are left as they are.
     */
    @Override
    public void insertMeta(final String uuid, final Long modified, final String modifiedBy,
            final Integer syncStatus, final boolean nfcScanned, final Integer sectionNa) {
        __db.assertNotSuspendingTransaction();
        // The section statement is acquired before binding and released in finally.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSectionNA.acquire();
        // Null modified, modifiedBy and syncStatus store NULL in their columns, as in the other
        // targeted UPDATEs.
        if (modified == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, modified);
        }
        if (modifiedBy == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, modifiedBy);
        }
        if (syncStatus == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, syncStatus);
        }
        // The scan flag is stored as 1 or 0 at position 4.
        final int _tmp = nfcScanned ? 1 : 0;
        _stmt.bindLong(4, _tmp);
        // sectionNa is boxed, so null stores NULL in sectionNaValue. That reads back as 0.
        if (sectionNa == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindLong(5, sectionNa);
        }
        // The uuid is bound last, at position 6. A null uuid updates nothing.
        if (uuid == null) {
            _stmt.bindNull(6);
        } else {
            _stmt.bindString(6, uuid);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSectionNA.release(_stmt);
        }
    }

    @Override
    public List<JobTodoWithMedia> findWithMediaByJob(final String uuid_tJob) {
        final String _sql = "SELECT * FROM tLoc_JobTodo WHERE uuid_tJob = ? AND fDeleted = 0 ORDER BY sort_order ASC, fCreatedTs ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (uuid_tJob == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid_tJob);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Passing true lets Room copy the rows into an in-memory cursor. This cursor is walked
            // twice and moved back between the two passes.
            final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                final int _cursorIndexOfUuidTJob = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
                final int _cursorIndexOfFName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
                final int _cursorIndexOfFDone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDone");
                final int _cursorIndexOfFCompletionTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCompletionTs");
                final int _cursorIndexOfFDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
                final int _cursorIndexOfFCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
                final int _cursorIndexOfFModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
                final int _cursorIndexOfUuidTUserCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
                final int _cursorIndexOfUuidTUserModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
                final int _cursorIndexOfFSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
                final int _cursorIndexOfUuidTBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
                final int _cursorIndexOfNfcEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcEnabled");
                final int _cursorIndexOfNfcSerial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcSerial");
                final int _cursorIndexOfTimeWindowEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEnabled");
                final int _cursorIndexOfTimeWindowStartTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowStartTs");
                final int _cursorIndexOfTimeWindowEndTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeWindowEndTs");
                final int _cursorIndexOfRadioEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnable");
                final int _cursorIndexOfRadioPassValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioPassValue");
                final int _cursorIndexOfRadioFailValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFailValue");
                final int _cursorIndexOfRadioFollowUpValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioFollowUpValue");
                final int _cursorIndexOfNotesEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesEnable");
                final int _cursorIndexOfNotesValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notesValue");
                final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioMandatory");
                final int _cursorIndexOfIsNfcScanned = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nfcScanned");
                final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
                final int _cursorIndexOfItemType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
                final int _cursorIndexOfYesNoEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoEnable");
                final int _cursorIndexOfYesNoValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "yesnoValue");
                final int _cursorIndexOfRadioNaValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioNaValue");
                final int _cursorIndexOfStarEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starEnabled");
                final int _cursorIndexOfStarValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "starValue");
                final int _cursorIndexOfSectionNAEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaEnable");
                final int _cursorIndexOfSectionNAValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sectionNaValue");
                // First pass: collect todo keys so their media can be loaded in bulk.
                final androidx.collection.ArrayMap<String, ArrayList<JobTodoMedia>> _collectionMedia = new androidx.collection.ArrayMap<String, ArrayList<JobTodoMedia>>();
                while (_cursor.moveToNext()) {
                    final String _tmpKey;
                    // The uuid is read with getString and no isNull check. ArrayMap accepts a null
                    // key, so a row with a NULL uuid still gets an entry.
                    _tmpKey = _cursor.getString(_cursorIndexOfUuid);
                    // Each distinct uuid gets one list. For rows a, b, a, the map ends with two
                    // keys, and both a rows later share one list object.
                    if (_collectionMedia.get(_tmpKey) == null) {
                        _collectionMedia.put(_tmpKey, new ArrayList<JobTodoMedia>());
                    }
                }
                // Rewinds to before the first row, so the next moveToNext loop starts again at row
                // 0.
                _cursor.moveToPosition(-1);
                // Fills the lists in the map in place. It must run before the second pass, which
                // reads those lists.
                this.loadMediaForTodos(_collectionMedia);
                final List<JobTodoWithMedia> _result = new ArrayList<JobTodoWithMedia>(_cursor.getCount());
                // The second pass maps every column exactly as findByJob does, then attaches that
                // row's media list.
                while (_cursor.moveToNext()) {
                    final JobTodo _item;
                    _item = new JobTodo();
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
                    if (_cursor.isNull(_cursorIndexOfFName)) {
                        _item.fName = null;
                    } else {
                        _item.fName = _cursor.getString(_cursorIndexOfFName);
                    }
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFDone);
                    _item.fDone = _tmp != 0;
                    _item.fCompletionTs = _cursor.getLong(_cursorIndexOfFCompletionTs);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
                    _item.fDeleted = _tmp_1 != 0;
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
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfNfcEnabled);
                    _item.nfcEnabled = _tmp_2 != 0;
                    if (_cursor.isNull(_cursorIndexOfNfcSerial)) {
                        _item.nfcSerial = null;
                    } else {
                        _item.nfcSerial = _cursor.getString(_cursorIndexOfNfcSerial);
                    }
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfTimeWindowEnabled);
                    _item.timeWindowEnabled = _tmp_3 != 0;
                    _item.timeWindowStartTs = _cursor.getLong(_cursorIndexOfTimeWindowStartTs);
                    _item.timeWindowEndTs = _cursor.getLong(_cursorIndexOfTimeWindowEndTs);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfRadioEnable);
                    _item.radioEnable = _tmp_4 != 0;
                    _item.radioPassValue = _cursor.getInt(_cursorIndexOfRadioPassValue);
                    _item.radioFailValue = _cursor.getInt(_cursorIndexOfRadioFailValue);
                    _item.radioFollowUpValue = _cursor.getInt(_cursorIndexOfRadioFollowUpValue);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfNotesEnable);
                    _item.notesEnable = _tmp_5 != 0;
                    if (_cursor.isNull(_cursorIndexOfNotesValue)) {
                        _item.notesValue = null;
                    } else {
                        _item.notesValue = _cursor.getString(_cursorIndexOfNotesValue);
                    }
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfMandatory);
                    _item.mandatory = _tmp_6 != 0;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsNfcScanned);
                    _item.isNfcScanned = _tmp_7 != 0;
                    _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                    _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfYesNoEnable);
                    _item.yesNoEnable = _tmp_8 != 0;
                    _item.yesNoValue = _cursor.getInt(_cursorIndexOfYesNoValue);
                    _item.radioNaValue = _cursor.getInt(_cursorIndexOfRadioNaValue);
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfStarEnabled);
                    _item.starEnabled = _tmp_9 != 0;
                    _item.starValue = _cursor.getInt(_cursorIndexOfStarValue);
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfSectionNAEnabled);
                    _item.sectionNAEnabled = _tmp_10 != 0;
                    _item.sectionNAValue = _cursor.getInt(_cursorIndexOfSectionNAValue);
                    final ArrayList<JobTodoMedia> _tmpMediaCollection;
                    final String _tmpKey_1;
                    // The list is looked up again by the same uuid key used in the first pass.
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
                    _tmpMediaCollection = _collectionMedia.get(_tmpKey_1);
                    final JobTodoWithMedia _item_1;
                    final ArrayList<JobTodoMedia> _tmp_11;
                    // The first pass gave every key a list, so this fallback only guards against a
                    // missing entry by giving an empty list.
                    if (_tmpMediaCollection != null) {
                        _tmp_11 = _tmpMediaCollection;
                    } else {
                        _tmp_11 = new ArrayList<JobTodoMedia>();
                    }
                    // The wrapper holds the same list object stored in the map.
                    _item_1 = new JobTodoWithMedia(_item,_tmp_11);
                    _result.add(_item_1);
                }
                // setTransactionSuccessful() is reached only after both cursor passes and the media load finish without
                // throwing. The outer finally calls endTransaction() either way, after the inner finally has
                // closed the cursor.
                __db.setTransactionSuccessful();
                // The return value is computed before the finally blocks close the cursor and end
                // the transaction.
                return _result;
            } finally {
                // The cursor is closed and the query released before the outer finally ends the
                // transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // If setTransactionSuccessful was never reached because of an exception, this ends the
            // transaction without committing. Since only reads ran inside it, no rows are affected
            // either way.
            __db.endTransaction();
        }
    }

    /**
     * Appends to each list in _map the media rows whose uuid_tJobTodo equals that list's key. It
     * returns nothing; callers read the filled lists from the map they passed in.
     */
    private void loadMediaForTodos(final androidx.collection.ArrayMap<String, ArrayList<JobTodoMedia>> _map) {
        final Set<String> __mapKeys = _map.keySet();
        if (__mapKeys.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys to stay within the bind-parameter limit.
        if (_map.size() > 999) {
            // Each chunk map holds the same ArrayList values as _map, so media added while loading
            // a chunk lands in the caller's lists.
            androidx.collection.ArrayMap<String, ArrayList<JobTodoMedia>> _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<JobTodoMedia>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Keys are copied in ArrayMap index order. Each copy moves both counters forward.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // With 2500 keys, chunks of 999 are flushed at the 999th and 1998th keys. The loop
                // ends with _tmpIndex at 502, which the check below flushes.
                if (_tmpIndex == 999) {
                    // Each recursive call gets at most 999 keys, so it takes the single-query path
                    // below.
                    loadMediaForTodos(_tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<JobTodoMedia>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial chunk. When the key count is an exact multiple of 999,
            // _tmpIndex is 0 here and nothing extra runs.
            if (_tmpIndex > 0) {
                loadMediaForTodos(_tmpInnerMap);
            }
            // Returns so the full map is not queried again after its chunks.
            return;
        }
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The explicit column list fixes the positions 0 to 14 used below. There is no fDeleted
        // filter, so media rows flagged deleted are loaded too, with isDeleted set to true.
        _stringBuilder.append("SELECT `id`,`uuid`,`uuid_tJobTodo`,`uuid_tJob`,`uuid_tBusiness`,`fType`,`media_url`,`thumb_url`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`fServerTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus` FROM `tLoc_JobTodoMedia` WHERE `uuid_tJobTodo` IN (");
        final int _inputSize = __mapKeys.size();
        // One placeholder per key. For example, three keys make `IN (?,?,?)` and _argCount 3.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in keySet iteration order. The order does not affect the result because
        // IN tests set membership.
        for (String _item : __mapKeys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs the IN query with no in-memory copy. The cursor is closed in finally.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
        try {
            // Without a uuid_tJobTodo column, no row can be matched to a list, so the method
            // returns leaving every list empty.
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "uuid_tJobTodo");
            if (_itemKeyIndex == -1) {
                return;
            }
            // The indices are fixed numbers rather than name lookups, which is valid only while
            // the SELECT list above keeps this column order.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfUuid_1 = 1;
            final int _cursorIndexOfUuidTJobTodo = 2;
            final int _cursorIndexOfUuidTJob = 3;
            final int _cursorIndexOfUuidTBusiness = 4;
            final int _cursorIndexOfFType = 5;
            final int _cursorIndexOfMediaUrl = 6;
            final int _cursorIndexOfThumbUrl = 7;
            final int _cursorIndexOfIsDeleted = 8;
            final int _cursorIndexOfFCreatedTs = 9;
            final int _cursorIndexOfFModifiedTs = 10;
            final int _cursorIndexOfFServerTs = 11;
            final int _cursorIndexOfUuidTUserCreatedBy = 12;
            final int _cursorIndexOfUuidTUserModifiedBy = 13;
            final int _cursorIndexOfFSyncStatus = 14;
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<JobTodoMedia> _tmpRelation = _map.get(_tmpKey);
                // Rows whose key has no list are skipped. With the IN filter, that means no bound
                // key matched it.
                if (_tmpRelation != null) {
                    final JobTodoMedia _item_1;
                    _item_1 = new JobTodoMedia();
                    _item_1.id = _cursor.getInt(_cursorIndexOfId);
                    if (_cursor.isNull(_cursorIndexOfUuid_1)) {
                        _item_1.uuid = null;
                    } else {
                        _item_1.uuid = _cursor.getString(_cursorIndexOfUuid_1);
                    }
                    if (_cursor.isNull(_cursorIndexOfUuidTJobTodo)) {
                        _item_1.uuid_tJobTodo = null;
                    } else {
                        _item_1.uuid_tJobTodo = _cursor.getString(_cursorIndexOfUuidTJobTodo);
                    }
                    if (_cursor.isNull(_cursorIndexOfUuidTJob)) {
                        _item_1.uuid_tJob = null;
                    } else {
                        _item_1.uuid_tJob = _cursor.getString(_cursorIndexOfUuidTJob);
                    }
                    if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
                        _item_1.uuid_tBusiness = null;
                    } else {
                        _item_1.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
                    }
                    if (_cursor.isNull(_cursorIndexOfFType)) {
                        _item_1.fType = null;
                    } else {
                        _item_1.fType = _cursor.getString(_cursorIndexOfFType);
                    }
                    if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
                        _item_1.mediaUrl = null;
                    } else {
                        _item_1.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                        _item_1.thumbUrl = null;
                    } else {
                        _item_1.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                    }
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                    // fDeleted is mapped to field isDeleted with `!= 0`, so deleted media are kept
                    // in the list but marked.
                    _item_1.isDeleted = _tmp != 0;
                    _item_1.fCreatedTs = _cursor.getLong(_cursorIndexOfFCreatedTs);
                    _item_1.fModifiedTs = _cursor.getLong(_cursorIndexOfFModifiedTs);
                    _item_1.fServerTs = _cursor.getLong(_cursorIndexOfFServerTs);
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
                    _item_1.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<JobTodo> getByJob(final String jobUuid) {
        return findByJob(jobUuid);
    }

    @Override
    public List<JobTodo> getToDoList(final String jobUuid) {
        // Also returns findByJob's result, so its filter and ordering change together with that
        // method.
        return findByJob(jobUuid);
    }

    @Override
    public JobTodo getByUuid(final String uuid) {
        // Returns findByUuid's result, which is null when the uuid is missing or flagged deleted.
        return findByUuid(uuid);
    }

    @Override
    public void insertAll(final ArrayList<JobTodo> todos) {
        // Writes through saveAll, so the whole list shares one transaction and clashing rows are
        // replaced.
        saveAll(todos);
    }

    @Override
    public void insertOrUpdate(final JobTodo todo) {
        // Runs the REPLACE insert, so an existing row with a clashing key is swapped for this
        // entity and a new one is added.
        insert(todo);
    }

    @Override
    public void update(final JobTodo todo) {
        // Also uses INSERT OR REPLACE. A row that does not exist yet is created instead of being
        // skipped, and every column is overwritten with the entity's values.
        insert(todo);
    }
}
