/*
 * Stores and loads SyleDor rows in the tLoc_SyleDor SQLite table through Room's adapter, statement
 * and query classes. Whole-entity writes go through the insertion and update adapters.
 * Column-level writes go through SharedSQLiteStatement objects. Every write runs inside a
 * beginTransaction/setTransactionSuccessful/endTransaction bracket on the RoomDatabase given to
 * the constructor. Reads bind arguments into a RoomSQLiteQuery and run it with DBUtil.query. Each
 * cursor row is copied into a new SyleDor or SyleDorSearchDetail, and the cursor is closed and the
 * query released in finally. The alias methods at the end forward to findByUuid,
 * getVideoChatByJob, saveAll, insert and updateChat.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorSearchDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the tLoc_SyleDor table. Each SyleDor is one row of 21 columns, and every method
 * that returns SyleDor maps all 21 columns the same way. A column added to the entity therefore
 * has to be added to both adapters' SQL and bindings, and to each reader's index lookups and field
 * copies.
 */
public final class SyleDorDaoImpl implements SyleDorDao {
    /**
     * Every method runs its transactions and queries on this one database, and the constructor
     * builds all adapters and shared statements against it. The field is final and set only in the
     * constructor, so a DAO instance stays tied to the database it was created with for its whole
     * life. Any call that needs a different database needs a different DAO instance.
     */
    private final RoomDatabase __db;

    /**
     * This is built once in the constructor and reused on every call. Its SQL comes from createQuery() and
     * its values from bind().
     */
    private final EntityInsertionAdapter<SyleDor> __insertionAdapterOfSyleDor;

    /**
     * Writes a whole SyleDor over the row whose uuid equals the entity's own uuid. Only updateChat
     * uses it, and update forwards to updateChat. Its SQL comes from createQuery and its 22 values
     * from bind: the 21 SET values in column order, then the uuid a second time for the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter<SyleDor> __updateAdapterOfSyleDor;

    /**
     * Each SharedSQLiteStatement holds one fixed SQL text. The write methods get a statement from it through acquire()
     * and pass that statement back to release() afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Its single placeholder is compared with uuid_tBusiness. deleteByBusinessUuid therefore
     * removes every row whose uuid_tBusiness equals its argument, whatever the row's job, item
     * type, fDeleted flag or sync status. Rows of other businesses and rows whose uuid_tBusiness
     * is NULL stay in the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByJob;

    /**
     * Holds a single-column UPDATE of fFileUrl keyed by uuid. updateFileUrl acquires it, binds the
     * new value at position 1 and the row uuid at position 2. The rest of the row is left exactly
     * as stored, including fModifiedTs and fSyncStatus, so this change alone does not make the row
     * show up in getUnsynced.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkRead;

    /**
     * Holds a single-column UPDATE of fThumbnailUrl keyed by uuid, used only by
     * updateThumbnailUrl. Like the fFileUrl statement, it changes no timestamp and no sync status,
     * so callers that need the row resent must also call updateSyncStatus.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkDelivered;

    /**
     * Holds the UPDATE that sets fSyncStatus on one row chosen by uuid. updateSyncStatus binds the
     * int status first and the uuid second. Any int is accepted. The values this file treats
     * specially are 1, which getUnsynced reads; 3, which deleteAll rewrites to 1; and 0, which
     * getPendingCount leaves out.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkSent;

    /**
     * Holds an UPDATE that rewrites uuid_tUserBusiness from one value to another across the whole
     * table, not within one job or business. replaceUserBusinessUuid binds the value to write
     * first and the value to look for second. A call with an old value that no row holds changes
     * nothing.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

    /**
     * Holds an argument-free UPDATE that moves every row with fSyncStatus 3 to fSyncStatus 1.
     * deleteAll is its only user. No row is removed by it. After it runs, those rows meet
     * getUnsynced's fSyncStatus = 1 filter and are still counted by getPendingCount, since 1 is
     * non-zero.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

    /**
     * Builds the two entity adapters and the seven shared statements against the given database.
     * Only the objects are made here. The SQL strings are returned from each createQuery override,
     * which the Room base classes call when they need a compiled statement. Nothing is read from
     * or written to the table during construction, so creating the DAO leaves the data untouched.
     */
    public SyleDorDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSyleDor = new EntityInsertionAdapter<SyleDor>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that collides on a unique key replace the stored
                // row instead of failing. The 21 column names must stay in the order that bind binds
                // them below: uuid is position 1 and reply_uuid_tSyleDor is position 21.
                return "INSERT OR REPLACE INTO `tLoc_SyleDor` (`uuid`,`uuid_tJob`,`uuid_tUserBusiness`,`fUserBusinessName`,`uuid_tChatItemType`,`fText`,`fFileUrl`,`fThumbnailUrl`,`fVisible`,`SyleDorTs`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`,`transcript_value_ai`,`title_value_ai`,`image_value_ai`,`reply_uuid_tSyleDor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SyleDor entity) {
                // Each nullable field is tested first. A null goes to bindNull and a value goes to bindString,
                // always at that field's column position in the list above.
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
                if (entity.uuid_tUserBusiness == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.uuid_tUserBusiness);
                }
                if (entity.fUserBusinessName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.fUserBusinessName);
                }
                if (entity.uuid_tChatItemType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.uuid_tChatItemType);
                }
                if (entity.fText == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.fText);
                }
                if (entity.fFileUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.fFileUrl);
                }
                if (entity.fThumbnailUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.fThumbnailUrl);
                }
                // Booleans are stored as 1 for true and 0 for false. Every reader turns the column
                // back with != 0, so a stored 1 reads back as true and 0 as false. Any other
                // non-zero integer placed in the column by other SQL would also read as true.
                final int _tmp = entity.fVisible ? 1 : 0;
                statement.bindLong(9, _tmp);
                // SyleDorTs, fCreatedTs, fModifiedTs and fSyncStatus are primitives. They have no
                // null branch and are always written as numbers.
                statement.bindLong(10, entity.SyleDorTs);
                final int _tmp_1 = entity.fDeleted ? 1 : 0;
                statement.bindLong(11, _tmp_1);
                // fCreatedTs is the sort key of every ORDER BY in the readers except getUnsynced,
                // which sorts on fModifiedTs. The values bound here therefore decide the order of
                // later reads. This DAO never sets either timestamp itself: it stores whatever the
                // caller put in the entity.
                statement.bindLong(12, entity.fCreatedTs);
                statement.bindLong(13, entity.fModifiedTs);
                if (entity.uuid_tUser_CreatedBy == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.uuid_tUser_CreatedBy);
                }
                if (entity.uuid_tUser_ModifiedBy == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.uuid_tUser_ModifiedBy);
                }
                // The status is written exactly as the entity carries it, with no range check.
                // Saving a full entity therefore also sets the row's sync state. For example, an
                // entity with fSyncStatus 3 stores 3, which deleteAll later turns into 1 so that
                // getUnsynced picks the row up.
                statement.bindLong(16, entity.fSyncStatus);
                if (entity.uuid_tBusiness == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.uuid_tBusiness);
                }
                if (entity.transcriptValueAI == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.transcriptValueAI);
                }
                if (entity.titleValueAI == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.titleValueAI);
                }
                if (entity.imageValueAI == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.imageValueAI);
                }
                // The reply uuid is the one field read through an accessor. getReplySyleDorUUID is
                // called once for the null test and again for the bind. Both calls must return the
                // same value for the chosen branch to match what is bound.
                if (entity.getReplySyleDorUUID() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getReplySyleDorUUID());
                }
            }
        };
        // Built like the insertion adapter but with UPDATE SQL, and used through handle(entity) in
        // updateChat. Its bind sets 22 positions, one more than the insert, because the WHERE
        // placeholder is numbered after the 21 SET placeholders.
        this.__updateAdapterOfSyleDor = new EntityDeletionOrUpdateAdapter<SyleDor>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT raises an error and leaves the table unchanged when a constraint
                // fails. When no row has the given uuid, the statement succeeds and changes
                // nothing, so updating a row that was never inserted does not create it. Use
                // insert when the row may not exist yet.
                return "UPDATE OR ABORT `tLoc_SyleDor` SET `uuid` = ?,`uuid_tJob` = ?,`uuid_tUserBusiness` = ?,`fUserBusinessName` = ?,`uuid_tChatItemType` = ?,`fText` = ?,`fFileUrl` = ?,`fThumbnailUrl` = ?,`fVisible` = ?,`SyleDorTs` = ?,`fDeleted` = ?,`fCreatedTs` = ?,`fModifiedTs` = ?,`uuid_tUser_CreatedBy` = ?,`uuid_tUser_ModifiedBy` = ?,`fSyncStatus` = ?,`uuid_tBusiness` = ?,`transcript_value_ai` = ?,`title_value_ai` = ?,`image_value_ai` = ?,`reply_uuid_tSyleDor` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SyleDor entity) {
                // Positions 1 to 21 mirror the insertion adapter's bind one for one, so a change
                // to either bind has to be copied to the other. Every column is overwritten, not
                // only the changed ones. An entity should therefore be read whole before it is
                // modified and passed here, or its unset fields replace the stored values.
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
                if (entity.uuid_tUserBusiness == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.uuid_tUserBusiness);
                }
                if (entity.fUserBusinessName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.fUserBusinessName);
                }
                if (entity.uuid_tChatItemType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.uuid_tChatItemType);
                }
                if (entity.fText == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.fText);
                }
                if (entity.fFileUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.fFileUrl);
                }
                if (entity.fThumbnailUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.fThumbnailUrl);
                }
                final int _tmp = entity.fVisible ? 1 : 0;
                statement.bindLong(9, _tmp);
                statement.bindLong(10, entity.SyleDorTs);
                final int _tmp_1 = entity.fDeleted ? 1 : 0;
                statement.bindLong(11, _tmp_1);
                statement.bindLong(12, entity.fCreatedTs);
                statement.bindLong(13, entity.fModifiedTs);
                if (entity.uuid_tUser_CreatedBy == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.uuid_tUser_CreatedBy);
                }
                if (entity.uuid_tUser_ModifiedBy == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.uuid_tUser_ModifiedBy);
                }
                statement.bindLong(16, entity.fSyncStatus);
                if (entity.uuid_tBusiness == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.uuid_tBusiness);
                }
                if (entity.transcriptValueAI == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.transcriptValueAI);
                }
                if (entity.titleValueAI == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.titleValueAI);
                }
                if (entity.imageValueAI == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.imageValueAI);
                }
                if (entity.getReplySyleDorUUID() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getReplySyleDorUUID());
                }
                // Position 22 feeds WHERE uuid = ?. It is the entity's own uuid, so the SET uuid
                // at position 1 writes the same value back, and no row can be renamed through this
                // adapter. A null uuid binds NULL, and uuid = NULL is never true, so nothing is
                // updated.
                if (entity.uuid == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.uuid);
                }
            }
        };
        // Unfiltered DELETE used by clearAll. It empties tLoc_SyleDor completely, including rows
        // whose fSyncStatus is non-zero and which getPendingCount or getUnsynced would otherwise
        // still report.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tLoc_SyleDor";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByJob = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tLoc_SyleDor WHERE uuid_tBusiness = ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE tLoc_SyleDor SET fFileUrl = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkDelivered = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE tLoc_SyleDor SET fThumbnailUrl = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkSent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE tLoc_SyleDor SET fSyncStatus = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The SET placeholder comes before the WHERE placeholder in this text. That is why
                // replaceUserBusinessUuid binds its second parameter at position 1 and its first
                // parameter at position 2.
                final String _query = "UPDATE tLoc_SyleDor SET uuid_tUserBusiness = ? WHERE uuid_tUserBusiness = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both statuses are literals, so the statement takes no arguments and deleteAll
                // binds nothing before running it. Rows with any other status are untouched. For
                // example, rows with statuses 0, 1, 3 and 3 end up as 0, 1, 1 and 1.
                final String _query = "UPDATE tLoc_SyleDor SET fSyncStatus = 1 WHERE fSyncStatus = 3";
                return _query;
            }
        };
    }

    /**
     * Returns the immutable empty list from Collections.emptyList, so this DAO reports no extra
     * classes it depends on. Adding to the returned list throws UnsupportedOperationException.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void saveAll(final ArrayList<SyleDor> list) {
        // The whole list goes through one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket rather than one per entry. setTransactionSuccessful() is
        // reached only when insert(list) returns without throwing. endTransaction() sits in finally, so it runs
        // either way.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insert(list) runs the INSERT OR REPLACE once per element, in list order. If any
            // element throws, the transaction ends without being marked successful, so the rows
            // written for earlier elements are rolled back too and the table is left as before the
            // call. An empty list opens and commits a transaction that wrote nothing.
            this.__insertionAdapterOfSyleDor.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and given back in finally after
        // the transaction ends. This DELETE has no WHERE clause, so every row goes, whatever its
        // job, business, deleted flag or sync status.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows affected. Every write method in this
            // file discards that number, so callers are never told how many rows were removed or
            // changed, or whether any were.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // release(_stmt) follows endTransaction() inside finally, so the statement goes back to its SharedSQLiteStatement even
            // when executeUpdateDelete() throws. The other write methods keep the same order.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(final SyleDor chat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A single entity goes through the same INSERT OR REPLACE as saveAll, in its own
            // transaction. insertChat, insertSyleDor and insertOrUpdate all forward here. All four
            // of these names therefore insert or replace, and none of them uses the UPDATE
            // adapter.
            this.__insertionAdapterOfSyleDor.insert(chat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateSyncStatus(final String uuid, final int status) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkSent.acquire();
        // The status goes to position 1 and the uuid to position 2 because the SQL lists SET
        // fSyncStatus = ? before WHERE uuid = ?. For example, updateSyncStatus("a", 0) runs SET
        // fSyncStatus = 0 WHERE uuid = 'a' and changes at most the rows whose uuid is 'a'.
        _stmt.bindLong(1, status);
        // A null uuid binds NULL, and uuid = NULL is never true in SQL. The call then commits a
        // transaction that changed no row, and raises no error.
        if (uuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuid);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMarkSent.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Runs the literal UPDATE held by __preparedStmtOfDeleteAll_1: rows with fSyncStatus 3
        // become 1, and no row is deleted. To remove every row, clearAll is the method that holds
        // the DELETE.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll_1.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll_1.release(_stmt);
        }
    }

    @Override
    public void deleteByBusinessUuid(final String businessUuid) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByJob.acquire();
        // A null businessUuid binds NULL, and uuid_tBusiness = NULL matches nothing. Rows whose
        // uuid_tBusiness is itself NULL are therefore never removed by this method; only clearAll
        // removes them.
        if (businessUuid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, businessUuid);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByJob.release(_stmt);
        }
    }

    @Override
    public void updateFileUrl(final String jobUuid, final String status) {
        this.__db.assertNotSuspendingTransaction();
        // Sets fFileUrl on the row chosen by uuid. The parameter named jobUuid is the value
        // compared with the uuid column, and status is the value written. For media item types 2,
        // 3, 5, 36 and 37, a value containing http takes the row out of getWithPendingMedia's
        // results, and a local path or null keeps it there.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkRead.acquire();
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        if (jobUuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, jobUuid);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMarkRead.release(_stmt);
        }
    }

    @Override
    public void replaceUserBusinessUuid(final String jobUuid, final String status) {
        this.__db.assertNotSuspendingTransaction();
        // The parameters are bound in the reverse of their declared order: status fills the SET
        // placeholder and jobUuid the WHERE placeholder. For example, replaceUserBusinessUuid("a",
        // "b") changes every row whose uuid_tUserBusiness is 'a' into 'b', in every job and
        // business.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSync.acquire();
        // A null status writes NULL into uuid_tUserBusiness of the matched rows. A null jobUuid
        // matches no row, so the statement changes nothing and still commits.
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        if (jobUuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, jobUuid);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSync.release(_stmt);
        }
    }

    @Override
    public void updateThumbnailUrl(final String jobUuid, final String status) {
        this.__db.assertNotSuspendingTransaction();
        // Sets fThumbnailUrl the way updateFileUrl sets fFileUrl: status is written and jobUuid
        // picks the row by uuid. Nothing else in the row changes. A null status clears the column
        // to NULL.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkDelivered.acquire();
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        if (jobUuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, jobUuid);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMarkDelivered.release(_stmt);
        }
    }

    @Override
    public int countByJob(final String jobUuid) {
        // COUNT(uuid) counts rows whose uuid is not NULL, so a row stored with a null uuid is left
        // out. Only rows of the job that are not deleted and have item type 2, 3, 4 or 5 are
        // counted. For example, a job with one type-2 row and one deleted type-3 row gives 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(uuid) FROM tLoc_SyleDor WHERE uuid_tChatItemType IN (2, 3, 4, 5) AND uuid_tJob = ? AND fDeleted = 0", 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        // For reads, the check comes after the arguments are bound, while the write methods make
        // it before acquiring their statements. Both orders run it before any SQL is executed.
        this.__db.assertNotSuspendingTransaction();
        // The query runs here. The cursor is closed in finally together with release(), so both happen
        // even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // COUNT always produces exactly one row, so moveToFirst succeeds, and a job with no
            // matching rows yields 0 from the column itself. The else branch only covers a cursor
            // that comes back empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // release hands the RoomSQLiteQuery back to Room for reuse once the cursor is closed.
            // _statement must not be touched after this point, because a later acquire can hand
            // the same object out again with other bindings.
            _statement.release();
        }
    }

    @Override
    public List<SyleDor> findByJobAndUuids(final String jobUuid, final ArrayList<String> uuids) {
        // The length of the IN list depends on the call, so the SQL is assembled each time instead
        // of being kept in a constant. The resulting text is passed to RoomSQLiteQuery.acquire on
        // every call.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM tLoc_SyleDor WHERE fDeleted = 0  AND uuid_tJob = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND uuid_tChatItemType IN (");
        // uuids.size() throws NullPointerException when uuids is null, before any query is
        // acquired, so nothing needs releasing in that case.
        final int _inputSize = uuids.size();
        // Adds one ? per list element, comma separated. The values are matched against
        // uuid_tChatItemType, not against the uuid column, so the list picks item types within the
        // job.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY fCreatedTs");
        final String _sql = _stringBuilder.toString();
        // There is one argument for the job plus one per list element. For example, three list
        // values give SQL ending in IN (?,?,?) ORDER BY fCreatedTs and 4 arguments, with the job
        // at position 1 and the list values at 2, 3 and 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (jobUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jobUuid);
        }
        _argIndex = 2;
        // Elements are bound in iteration order from position 2 upward. A null element binds NULL,
        // which equals no type, so it only shrinks the set of types searched and never matches
        // rows with a NULL type.
        for (String _item : uuids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        // DBUtil.query runs the bound SQL. The false argument leaves the cursor uncopied, and null
        // passes no CancellationSignal, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and reused for every
            // row. getColumnIndexOrThrow throws when a name is absent from the SELECT * result, so
            // a renamed table column fails here instead of silently filling the wrong field.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            // The list is sized to the cursor's row count before the loop, so adding the rows does
            // not make it grow.
            final List<SyleDor> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and reports
            // whether a row exists. An empty result returns an empty list, never null.
            while (_cursor.moveToNext()) {
                final SyleDor _item_1;
                _item_1 = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item_1.uuid = null;
                } else {
                    _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _item_1.uuid_tJob = null;
                } else {
                    _item_1.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _item_1.uuid_tUserBusiness = null;
                } else {
                    _item_1.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _item_1.fUserBusinessName = null;
                } else {
                    _item_1.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _item_1.uuid_tChatItemType = null;
                } else {
                    _item_1.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _item_1.fText = null;
                } else {
                    _item_1.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _item_1.fFileUrl = null;
                } else {
                    _item_1.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _item_1.fThumbnailUrl = null;
                } else {
                    _item_1.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                // fVisible and fDeleted are read with getInt and turned into booleans with != 0,
                // the reverse of the 1/0 the adapters write. They have no isNull branch because
                // the entity fields are primitive booleans.
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _item_1.fVisible = _tmp != 0;
                // SyleDorTs, fCreatedTs, fModifiedTs and fSyncStatus are primitives, so they are
                // copied with getLong or getInt without an isNull test and without any unit
                // conversion.
                _item_1.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
                _item_1.fDeleted = _tmp_1 != 0;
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
                _item_1.fSyncStatus = _cursor.getInt(_cursorIndexOfFSyncStatus);
                if (_cursor.isNull(_cursorIndexOfUuidTBusiness)) {
                    _item_1.uuid_tBusiness = null;
                } else {
                    _item_1.uuid_tBusiness = _cursor.getString(_cursorIndexOfUuidTBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _item_1.transcriptValueAI = null;
                } else {
                    _item_1.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _item_1.titleValueAI = null;
                } else {
                    _item_1.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _item_1.imageValueAI = null;
                } else {
                    _item_1.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    // The reply uuid goes through setReplySyleDorUUID rather than a field
                    // assignment, matching the way both binds read it back with
                    // getReplySyleDorUUID.
                    _item_1.setReplySyleDorUUID(null);
                } else {
                    _item_1.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
                }
                // Rows are added in cursor order, which here is ascending fCreatedTs from the
                // ORDER BY. Rows with equal fCreatedTs have no defined order between them.
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SyleDor> findByJobAndUser(final String jobUuid, final String userId) {
        // Both parameters are equality tests: jobUuid against uuid_tJob and userId against
        // uuid_tChatItemType. Deleted rows are excluded. The query has no ORDER BY, so the order
        // of the list is whatever SQLite returns.
        final String _sql = "SELECT * FROM tLoc_SyleDor WHERE uuid_tJob = ? AND uuid_tChatItemType = ? AND fDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (jobUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jobUuid);
        }
        _argIndex = 2;
        // userId is bound as text at position 2, the placeholder compared with uuid_tChatItemType.
        // A null value matches no row, so the method returns an empty list.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final List<SyleDor> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SyleDor _item;
                _item = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _item.uuid_tJob = null;
                } else {
                    _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _item.uuid_tUserBusiness = null;
                } else {
                    _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _item.fUserBusinessName = null;
                } else {
                    _item.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _item.uuid_tChatItemType = null;
                } else {
                    _item.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _item.fText = null;
                } else {
                    _item.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _item.fFileUrl = null;
                } else {
                    _item.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _item.fThumbnailUrl = null;
                } else {
                    _item.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _item.fVisible = _tmp != 0;
                _item.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _item.transcriptValueAI = null;
                } else {
                    _item.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _item.titleValueAI = null;
                } else {
                    _item.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _item.imageValueAI = null;
                } else {
                    _item.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _item.setReplySyleDorUUID(null);
                } else {
                    _item.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most one row: the row of the job whose item type is in ids and whose fCreatedTs
     * is largest. The SQL has no fDeleted test, so a deleted row can be the one returned. When
     * nothing matches, the result is null.
     */
    @Override
    public SyleDor findByJobAndIds(final String jobUuid, final List<Integer> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM tLoc_SyleDor WHERE uuid_tChatItemType IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Here the list placeholders come first and the job placeholder last, the reverse of
        // findByJobAndUuids, so the binding below fills the list from position 1.
        _stringBuilder.append(") AND uuid_tJob = ");
        _stringBuilder.append("?");
        // DESC with LIMIT 1 keeps only the newest row by fCreatedTs. When several rows share the
        // top fCreatedTs, which of them is returned is not defined.
        _stringBuilder.append(" ORDER BY fCreatedTs DESC LIMIT 1");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                // Integer elements are unboxed and bound with bindLong. A null element binds NULL
                // and matches no type. ids.size() above has already thrown if ids itself is null.
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The job position is computed from the list size, not taken from the loop counter. For
        // example, two ids are bound at positions 1 and 2 and the job at 3, matching IN (?,?) AND
        // uuid_tJob = ?.
        _argIndex = _inputSize + 1;
        if (jobUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            // When no row matches, the result is null rather than an empty SyleDor, so callers
            // must check for it.
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public SyleDor findByUuid(final String uuid) {
        // Looks up by uuid alone, with no fDeleted test, so a row whose fDeleted is 1 is still
        // returned. findFirstByJob is the variant that adds that test. getByUuid, getChatByUuid
        // and getSyleDorByUuid all forward here.
        final String _sql = "select * from tLoc_SyleDor where uuid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            // Only the first cursor row is mapped, so any further rows with the same uuid are
            // ignored. A null uuid binds NULL, matches nothing and leads to the null result.
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public SyleDor findByThread(final String jobUuid) {
        // Matches rows of the job whose item type is '6', with no fDeleted test and no ORDER BY.
        // If several rows qualify, the row returned is whichever one SQLite yields first.
        final String _sql = "select * from tLoc_SyleDor where uuid_tJob = ? AND uuid_tChatItemType = '6'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public List<SyleDor> findPendingByUser(final String jobUuid) {
        // Returns every non-deleted row of the job, of every item type, oldest fCreatedTs first.
        // findByUser applies the same filter but also leaves out item type '6'.
        final String _sql = "SELECT * FROM tLoc_SyleDor WHERE fDeleted = 0  AND uuid_tJob = ? ORDER BY fCreatedTs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final List<SyleDor> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SyleDor _item;
                _item = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _item.uuid_tJob = null;
                } else {
                    _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _item.uuid_tUserBusiness = null;
                } else {
                    _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _item.fUserBusinessName = null;
                } else {
                    _item.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _item.uuid_tChatItemType = null;
                } else {
                    _item.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _item.fText = null;
                } else {
                    _item.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _item.fFileUrl = null;
                } else {
                    _item.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _item.fThumbnailUrl = null;
                } else {
                    _item.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _item.fVisible = _tmp != 0;
                _item.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _item.transcriptValueAI = null;
                } else {
                    _item.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _item.titleValueAI = null;
                } else {
                    _item.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _item.imageValueAI = null;
                } else {
                    _item.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _item.setReplySyleDorUUID(null);
                } else {
                    _item.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByJobAndUser(final String jobUuid, final String message) {
        // The pattern is built in SQL as '%' || message || '%', so message matches anywhere in
        // fText. SQLite's LIKE ignores ASCII case by default, and a % or _ inside message acts as
        // a wildcard. For example, "ok" counts rows with fText "OK then" and "look". Only item
        // type 61 is counted, and deleted rows are included.
        final String _sql = "SELECT COUNT(*) FROM tLoc_SyleDor WHERE uuid_tJob = ? AND uuid_tChatItemType = 61 AND fText LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (jobUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jobUuid);
        }
        _argIndex = 2;
        // A null message makes the concatenation NULL, LIKE NULL is never true, and the count is
        // 0. An empty message gives the pattern '%%', which matches every non-null fText of the
        // job's type-61 rows.
        if (message == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, message);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // COUNT(*) counts every matching row, unlike the COUNT(uuid) in countByJob, which
                // leaves out rows with a null uuid. A job with no matches still yields one row
                // holding 0.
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

    @Override
    public long getLastTimestamp(final String jobUuid) {
        // tloc_syledor names the same table as tLoc_SyleDor, because SQLite table names ignore
        // case. MAX over no matching rows still returns one row holding NULL. moveToFirst
        // therefore succeeds, and the else branch is not what yields 0 for an empty job.
        final String _sql = "SELECT MAX(fCreatedTs) FROM tloc_syledor WHERE uuid_tJob = ?";
        // The single argument is the job. MAX covers all of the job's rows, deleted ones and every
        // item type included, because the SQL filters on uuid_tJob alone.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SyleDor getVideoChatByJob(final String jobUuid) {
        // Returns the newest non-deleted row of the job with item type '5', or null. getByJobUuid,
        // getByJob and getChatByJobUuid forward here. findLatestByJob runs the same query without
        // the fDeleted test.
        final String _sql = "select * from tLoc_SyleDor where fDeleted = 0 AND uuid_tJob = ? AND uuid_tChatItemType = '5' ORDER BY fCreatedTs DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            // moveToFirst is false only when no row matched, and the method then returns null,
            // like the other single-row finders.
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public SyleDor findLatestByBusiness(final String jobUuid) {
        // Returns the newest non-deleted row with item type '41'. The parameter is compared with
        // uuid_tJob, not uuid_tBusiness, so only a job uuid can make a row match. An unknown or
        // null value gives null.
        final String _sql = "select * from tLoc_SyleDor where uuid_tChatItemType = '41' AND fDeleted = '0' AND uuid_tJob = ? ORDER BY fCreatedTs DESC Limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public void updateChat(final SyleDor chat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE adapter once for the given entity. It returns the number of
            // rows changed, and that number is dropped here. If the uuid is not in the table,
            // nothing changes and no error is raised. A constraint failure throws, and the
            // transaction ends without being marked successful.
            this.__updateAdapterOfSyleDor.handle(chat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SyleDor> getWithPendingMedia() {
        // Selects media rows with item type 2, 3, 5, 36 or 37 whose fFileUrl does not contain
        // http. The IS NULL branch is needed because NOT LIKE on NULL yields NULL, which WHERE
        // treats as false, so rows without a file URL would otherwise be left out. LIKE ignores
        // ASCII case, so HTTP also counts. Rows of every job, including deleted rows, are
        // returned.
        final String _sql = "SELECT * FROM tLoc_SyleDor WHERE uuid_tChatItemType IN (2,3,5,36,37) AND (fFileUrl NOT LIKE '%http%' OR fFileUrl IS NULL)";
        // The SQL has no placeholders, so the query is acquired for 0 arguments and nothing is
        // bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final List<SyleDor> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SyleDor _item;
                _item = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _item.uuid_tJob = null;
                } else {
                    _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _item.uuid_tUserBusiness = null;
                } else {
                    _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _item.fUserBusinessName = null;
                } else {
                    _item.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _item.uuid_tChatItemType = null;
                } else {
                    _item.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _item.fText = null;
                } else {
                    _item.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _item.fFileUrl = null;
                } else {
                    _item.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _item.fThumbnailUrl = null;
                } else {
                    _item.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _item.fVisible = _tmp != 0;
                _item.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _item.transcriptValueAI = null;
                } else {
                    _item.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _item.titleValueAI = null;
                } else {
                    _item.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _item.imageValueAI = null;
                } else {
                    _item.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _item.setReplySyleDorUUID(null);
                } else {
                    _item.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SyleDor> getUnsynced(final int limit) {
        // Returns rows with fSyncStatus exactly 1, least recently modified first, at most limit of
        // them. Statuses 0, 2 and 3 are skipped. deleteAll turns 3 into 1, after which those rows
        // show up here.
        final String _sql = "SELECT * FROM tLoc_SyleDor WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // limit is bound as a long. A limit of 0 returns an empty list. In SQLite a negative LIMIT
        // means no upper bound, so -1 returns every row with status 1.
        _statement.bindLong(_argIndex, limit);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final List<SyleDor> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SyleDor _item;
                _item = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _item.uuid_tJob = null;
                } else {
                    _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _item.uuid_tUserBusiness = null;
                } else {
                    _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _item.fUserBusinessName = null;
                } else {
                    _item.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _item.uuid_tChatItemType = null;
                } else {
                    _item.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _item.fText = null;
                } else {
                    _item.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _item.fFileUrl = null;
                } else {
                    _item.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _item.fThumbnailUrl = null;
                } else {
                    _item.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _item.fVisible = _tmp != 0;
                _item.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _item.transcriptValueAI = null;
                } else {
                    _item.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _item.titleValueAI = null;
                } else {
                    _item.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _item.imageValueAI = null;
                } else {
                    _item.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _item.setReplySyleDorUUID(null);
                } else {
                    _item.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SyleDor findAtPositionInJob(final int chatItemType, final String jobUuid) {
        // chatItemType is an int bound with bindLong at position 1, and the job goes at position
        // 2. Of the non-deleted rows matching both, the newest by fCreatedTs is returned, or null
        // if none match.
        final String _sql = "SELECT * FROM tLoc_SyleDor WHERE uuid_tChatItemType = ? AND fDeleted = 0 AND uuid_tJob = ? ORDER BY fCreatedTs DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatItemType);
        _argIndex = 2;
        if (jobUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public SyleDor findFirstByJob(final String uuid) {
        // Matches the uuid column exactly and adds fDeleted = 0. A row marked deleted therefore
        // gives null here, while findByUuid still returns it.
        final String _sql = "select * from tLoc_SyleDor where uuid = ? AND fDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null uuid binds NULL, which equals nothing, so the method returns null without reading
        // any row.
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public SyleDor findLatestByJob(final String jobUuid) {
        // Returns the newest row of the job with item type '5', deleted rows included.
        // getVideoChatByJob is the variant that skips deleted rows.
        final String _sql = "SELECT * FROM tLoc_SyleDor WHERE uuid_tJob = ? AND uuid_tChatItemType = '5' ORDER BY fCreatedTs DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public List<SyleDorSearchDetail> searchByJob(final String businessUuid) {
        // Groups the business's non-deleted item type '1' rows by job and joins each group's fText
        // values with GROUP_CONCAT, whose default separator is a comma. For example, a job with
        // texts "hi" and "there" yields one entry holding "hi,there"; the order of the joined
        // texts is not specified. NULL texts are skipped, and a job whose texts are all NULL gets
        // NULL.
        final String _sql = "SELECT uuid_tJob, GROUP_CONCAT(fText) as fText FROM tloc_syledor WHERE uuid_tBusiness = ? AND fDeleted = 0 AND uuid_tChatItemType = '1' GROUP BY uuid_tJob";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (businessUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, businessUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // The select list is fixed, so the column positions are hard-coded: uuid_tJob is 0 and
            // the aliased fText is 1. Reordering the select list means changing these two
            // constants as well.
            final int _cursorIndexOfUuidJob = 0;
            final int _cursorIndexOfFText = 1;
            // There is one entry per distinct job. An unknown or null businessUuid yields an empty
            // list, not null.
            final List<SyleDorSearchDetail> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SyleDorSearchDetail _item;
                final String _tmpUuidJob;
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _tmpUuidJob = null;
                } else {
                    _tmpUuidJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                final String _tmpFText;
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _tmpFText = null;
                } else {
                    _tmpFText = _cursor.getString(_cursorIndexOfFText);
                }
                // The values are passed to the constructor in (job, text) order. The two locals
                // are filled first because SyleDorSearchDetail is built whole instead of by field
                // assignment.
                _item = new SyleDorSearchDetail(_tmpUuidJob, _tmpFText);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SyleDor findByUserAndIds(final String jobUuid, final List<Integer> types) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM tLoc_SyleDor WHERE uuid_tChatItemType IN (");
        // Has the same shape as findByJobAndIds: the types fill positions 1 to n and the job goes
        // at n + 1. The newest matching row by fCreatedTs is returned, deleted or not, or null.
        // types.size() throws if types is null.
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uuid_tJob = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY fCreatedTs DESC LIMIT 1");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = _inputSize + 1;
        if (jobUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final SyleDor _result;
            if (_cursor.moveToFirst()) {
                _result = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _result.uuid_tJob = null;
                } else {
                    _result.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _result.uuid_tUserBusiness = null;
                } else {
                    _result.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _result.fUserBusinessName = null;
                } else {
                    _result.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _result.uuid_tChatItemType = null;
                } else {
                    _result.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _result.fText = null;
                } else {
                    _result.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _result.fFileUrl = null;
                } else {
                    _result.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _result.fThumbnailUrl = null;
                } else {
                    _result.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _result.fVisible = _tmp != 0;
                _result.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _result.transcriptValueAI = null;
                } else {
                    _result.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _result.titleValueAI = null;
                } else {
                    _result.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _result.imageValueAI = null;
                } else {
                    _result.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _result.setReplySyleDorUUID(null);
                } else {
                    _result.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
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

    @Override
    public List<SyleDor> findByUser(final String jobUuid) {
        // Returns the non-deleted rows of the job except item type '6', oldest first. A row whose
        // uuid_tChatItemType is NULL is excluded as well, because NULL != '6' evaluates to NULL
        // rather than true.
        final String _sql = "SELECT * FROM tLoc_SyleDor WHERE fDeleted = 0  AND uuid_tJob = ? AND uuid_tChatItemType != '6' ORDER BY fCreatedTs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (jobUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jobUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUuidJob = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tJob");
            final int _cursorIndexOfUuidTUserBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUserBusiness");
            final int _cursorIndexOfFUserBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "fUserBusinessName");
            final int _cursorIndexOfUuidTChatItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tChatItemType");
            final int _cursorIndexOfFText = CursorUtil.getColumnIndexOrThrow(_cursor, "fText");
            final int _cursorIndexOfFFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fFileUrl");
            final int _cursorIndexOfFThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fThumbnailUrl");
            final int _cursorIndexOfFVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "fVisible");
            final int _cursorIndexOfSyleDorTs = CursorUtil.getColumnIndexOrThrow(_cursor, "SyleDorTs");
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "fDeleted");
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fCreatedTs");
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "fModifiedTs");
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_CreatedBy");
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tUser_ModifiedBy");
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fSyncStatus");
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_tBusiness");
            final int _cursorIndexOfTranscriptValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "transcript_value_ai");
            final int _cursorIndexOfTitleValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "title_value_ai");
            final int _cursorIndexOfImageValueAI = CursorUtil.getColumnIndexOrThrow(_cursor, "image_value_ai");
            final int _cursorIndexOfReplySyleDorUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_uuid_tSyleDor");
            final List<SyleDor> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SyleDor _item;
                _item = new SyleDor();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUuidJob)) {
                    _item.uuid_tJob = null;
                } else {
                    _item.uuid_tJob = _cursor.getString(_cursorIndexOfUuidJob);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTUserBusiness)) {
                    _item.uuid_tUserBusiness = null;
                } else {
                    _item.uuid_tUserBusiness = _cursor.getString(_cursorIndexOfUuidTUserBusiness);
                }
                if (_cursor.isNull(_cursorIndexOfFUserBusinessName)) {
                    _item.fUserBusinessName = null;
                } else {
                    _item.fUserBusinessName = _cursor.getString(_cursorIndexOfFUserBusinessName);
                }
                if (_cursor.isNull(_cursorIndexOfUuidTChatItemType)) {
                    _item.uuid_tChatItemType = null;
                } else {
                    _item.uuid_tChatItemType = _cursor.getString(_cursorIndexOfUuidTChatItemType);
                }
                if (_cursor.isNull(_cursorIndexOfFText)) {
                    _item.fText = null;
                } else {
                    _item.fText = _cursor.getString(_cursorIndexOfFText);
                }
                if (_cursor.isNull(_cursorIndexOfFFileUrl)) {
                    _item.fFileUrl = null;
                } else {
                    _item.fFileUrl = _cursor.getString(_cursorIndexOfFFileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfFThumbnailUrl)) {
                    _item.fThumbnailUrl = null;
                } else {
                    _item.fThumbnailUrl = _cursor.getString(_cursorIndexOfFThumbnailUrl);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfFVisible);
                _item.fVisible = _tmp != 0;
                _item.SyleDorTs = _cursor.getLong(_cursorIndexOfSyleDorTs);
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfFDeleted);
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
                if (_cursor.isNull(_cursorIndexOfTranscriptValueAI)) {
                    _item.transcriptValueAI = null;
                } else {
                    _item.transcriptValueAI = _cursor.getString(_cursorIndexOfTranscriptValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfTitleValueAI)) {
                    _item.titleValueAI = null;
                } else {
                    _item.titleValueAI = _cursor.getString(_cursorIndexOfTitleValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfImageValueAI)) {
                    _item.imageValueAI = null;
                } else {
                    _item.imageValueAI = _cursor.getString(_cursorIndexOfImageValueAI);
                }
                if (_cursor.isNull(_cursorIndexOfReplySyleDorUUID)) {
                    _item.setReplySyleDorUUID(null);
                } else {
                    _item.setReplySyleDorUUID(_cursor.getString(_cursorIndexOfReplySyleDorUUID));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SyleDor getByJobUuid(final String jobUuid) {
        // Returns the same result as getVideoChatByJob: the newest non-deleted item type '5' row
        // of the job, or null.
        return getVideoChatByJob(jobUuid);
    }

    @Override
    public SyleDor getByJob(final String jobUuid) {
        // Forwards to getVideoChatByJob as well, so it gives the same single row, or null, for the
        // same job.
        return getVideoChatByJob(jobUuid);
    }

    @Override
    public SyleDor getChatByJobUuid(final String jobUuid) {
        // A third name for getVideoChatByJob, with no extra filtering or ordering.
        return getVideoChatByJob(jobUuid);
    }

    @Override
    public SyleDor getByUuid(final String uuid) {
        // Forwards to findByUuid, so deleted rows are returned too.
        return findByUuid(uuid);
    }

    @Override
    public SyleDor getChatByUuid(final String uuid) {
        // Same as getByUuid: a plain uuid lookup with no fDeleted test.
        return findByUuid(uuid);
    }

    @Override
    public SyleDor getSyleDorByUuid(final String uuid) {
        // Same as getByUuid: a plain uuid lookup with no fDeleted test.
        return findByUuid(uuid);
    }

    @Override
    public void insertAll(final ArrayList<SyleDor> list) {
        // Forwards to saveAll, so the whole list is written in one transaction and rolled back
        // together if any element fails.
        saveAll(list);
    }

    @Override
    public void insertChat(final SyleDor chat) {
        // Forwards to insert, which uses INSERT OR REPLACE rather than the UPDATE adapter.
        insert(chat);
    }

    @Override
    public void insertSyleDor(final SyleDor chat) {
        // Forwards to insert, which uses INSERT OR REPLACE rather than the UPDATE adapter.
        insert(chat);
    }

    @Override
    public void insertOrUpdate(final SyleDor chat) {
        // Forwards to insert, so the insert or replace comes from the adapter's INSERT OR REPLACE,
        // not from a separate existence check.
        insert(chat);
    }

    @Override
    public void update(final SyleDor chat) {
        // Forwards to updateChat. A uuid that is not in the table leaves the table unchanged.
        updateChat(chat);
    }

    @Override
    public int getPendingCount() {
        // Counts rows whose fSyncStatus is anything but 0. For example, statuses 0, 1, 3 and 3
        // give 3, and rows with a null uuid are not counted. The SQL text goes through
        // RoomQueries.query and RoomQueries.number with this DAO's database, and the returned
        // number is cast to int.
        return (int) RoomQueries.number(this.__db, RoomQueries.query("SELECT COUNT(uuid) FROM tLoc_SyleDor WHERE fSyncStatus != 0"));
    }
}
