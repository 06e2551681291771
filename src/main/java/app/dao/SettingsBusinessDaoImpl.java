/*
 * Stores and loads the business settings of tLoc_SettingsBusiness as SettingsBusiness objects
 * through Room. Writes go through one INSERT OR REPLACE adapter and three shared statements: one
 * empties the table, one sets a single row's fSyncStatus, and one turns every status 3 back into
 * 1. All of these are created in the constructor and reused on later calls. Reads copy cursor
 * columns into object fields, giving either a list of status-1 rows or the single row of a
 * business, which several alias getters also return. Every method that touches the database first
 * asserts it is not inside a suspending transaction, and each write runs between beginTransaction
 * and endTransaction.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.SettingsBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the {@code tLoc_SettingsBusiness} table.
 */
public final class SettingsBusinessDaoImpl implements SettingsBusinessDao {

    /**
     * The statement objects below are built once, here, and reused on every call. Each method
     * passes its statement back to the same object in a finally block.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Holds the insert query and the field-to-placeholder binding that both insert and insertAll
     * use, so the two write paths store rows the same way.
     */
    private final androidx.room.EntityInsertionAdapter<SettingsBusiness> insertAdapter;
    /**
     * Backs clearAll. Its SQL has no placeholders, so nothing is bound before it runs.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;
    /**
     * Backs updateSyncStatus. Placeholder 1 takes the new status and placeholder 2 the row's uuid.
     */
    private final androidx.room.SharedSQLiteStatement updateSyncStatusStatement;
    /**
     * Backs deleteAll. Its statement only rewrites fSyncStatus and removes no rows.
     */
    private final androidx.room.SharedSQLiteStatement resetSyncStatusStatement;

    /**
     * Only creates the adapter and statement objects, each supplying its SQL through a createQuery
     * override. No statement runs during construction.
     */
    public SettingsBusinessDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<SettingsBusiness>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes on a key replaces the stored row
                // instead of failing. The 28 columns are listed in the order that bind() binds them,
                // so adding or moving a column means changing the list, the placeholders and every
                // bind index together.
                return "INSERT OR REPLACE INTO `tLoc_SettingsBusiness` (`uuid`,`uuid_tBusiness`,`fAutoLogout`,`fForceUpdate`,`fPromptUpdate`,`fDefRedDotAlert`,`fJobToDoListLimit`,`fJobUserLimit`,`fJobTagBucketLimit`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`fTagRequired`,`fJobToDoNfcAllowManualOverride`,`fDailyGroupEmailAndReport`,`fTag1Required`,`fTag2Required`,`fTag3Required`,`fBlockGalleryPhoto`,`fAssigneeRequired`,`fAssetRequired`,`fBlockGreenWhenChecklistNotComplete`,`fAutoYellowWhenChecklistStart`,`fAutoGreenWhenChecklistCompleted`,`fJobLocationConfirm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SettingsBusiness value) {
                // Nullable text columns take the null branch. Booleans are stored as 1 or 0, and
                // the remaining int and long fields are bound unchanged.
                if (value.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.uuid);
                }
                if (value.uuid_tBusiness == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.uuid_tBusiness);
                }
                // fAutoLogout is a boolean and is stored as 1 or 0, while fForceUpdate and
                // fPromptUpdate are ints bound as they are. For example, fAutoLogout true and
                // fForceUpdate 2 bind 1 at position 3 and 2 at position 4.
                statement.bindLong(3, value.fAutoLogout ? 1 : 0);
                statement.bindLong(4, value.fForceUpdate);
                statement.bindLong(5, value.fPromptUpdate);
                statement.bindLong(6, value.fDefRedDotAlert ? 1 : 0);
                statement.bindLong(7, value.fJobToDoListLimit);
                statement.bindLong(8, value.fJobUserLimit);
                statement.bindLong(9, value.fJobTagBucketLimit);
                statement.bindLong(10, value.fDeleted ? 1 : 0);
                // Positions 11 and 12 hold the timestamps. getUnsynced sorts by the one at
                // position 12, fModifiedTs.
                statement.bindLong(11, value.fCreatedTs);
                statement.bindLong(12, value.fModifiedTs);
                if (value.uuid_tUser_CreatedBy == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.uuid_tUser_CreatedBy);
                }
                if (value.uuid_tUser_ModifiedBy == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.uuid_tUser_ModifiedBy);
                }
                // fSyncStatus is written from the object unchanged, so an inserted row keeps
                // whatever status the caller set. getUnsynced only returns it later if that value
                // is 1.
                statement.bindLong(15, value.fSyncStatus);
                statement.bindLong(16, value.fTagRequired ? 1 : 0);
                statement.bindLong(17, value.fJobToDoNfcAllowManualOverride);
                statement.bindLong(18, value.fDailyGroupEmailAndReport);
                statement.bindLong(19, value.fTag1Required ? 1 : 0);
                statement.bindLong(20, value.fTag2Required ? 1 : 0);
                statement.bindLong(21, value.fTag3Required ? 1 : 0);
                // From position 22 on, the field names drop the f prefix that the column names
                // carry. Each field reaches its column only because these calls follow the order
                // of the column list.
                statement.bindLong(22, value.blockGalleryPhoto);
                statement.bindLong(23, value.assigneeRequired);
                statement.bindLong(24, value.assetRequired);
                statement.bindLong(25, value.blockGreenWhenChecklistNotComplete);
                // Field and column names differ here and at 70 to 72. The value of
                // autoYellowOnChecklistCheck goes into fAutoYellowWhenChecklistStart because
                // binding is by position, not by name.
                statement.bindLong(26, value.autoYellowOnChecklistCheck);
                statement.bindLong(27, value.autoGreenWhenChecklistCompleted);
                statement.bindLong(28, value.jobLocationConfirm);
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row goes, whatever its fSyncStatus.
                return "DELETE FROM tLoc_SettingsBusiness";
            }
        };
        this.updateSyncStatusStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only the row whose uuid equals placeholder 2 changes. Other rows keep their
                // status.
                return "UPDATE tLoc_SettingsBusiness SET fSyncStatus = ? WHERE uuid = ?";
            }
        };
        this.resetSyncStatusStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This is the only statement that turns status 3 back into 1. getRecent reads only
                // status 1, so rows left at 3 stay invisible to it until this runs.
                return "UPDATE tLoc_SettingsBusiness SET fSyncStatus = 1 WHERE fSyncStatus = 3";
            }
        };
    }

    /**
     * Writes the whole list in one transaction, so either every row is stored or, if an insert
     * throws, none are. An empty list opens and commits a transaction that writes nothing.
     */
    @Override
    public void insertAll(ArrayList<SettingsBusiness> arrayList) {
        // The write runs inside try/finally, so the call in finally runs even if the insert
        // throws. The call just before it is reached only when the insert finished without
        // throwing.
        database.assertNotSuspendingTransaction();
        // The transaction opens only after the assert passes, so a call from a suspending
        // transaction fails before anything is opened.
        database.beginTransaction();
        try {
            insertAdapter.insert(arrayList);
            // Marking the transaction successful is what lets endTransaction commit. When an
            // exception skips this call, endTransaction rolls the inserts back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row in one transaction, including rows whose status shows they have not been
     * synced yet.
     */
    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction opens and returned in finally, so
        // it is released even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * Sets fSyncStatus on one row. For example, updateSyncStatus("a", 3) changes only row a to 3,
     * and setting 1 makes a row eligible for getUnsynced.
     */
    @Override
    public void updateSyncStatus(String uuid, int sync) {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement statement = updateSyncStatusStatement.acquire();
        // Both arguments are bound before the transaction opens, in placeholder order: the status
        // first, then the uuid.
        statement.bindLong(1, sync);
        // A null uuid binds NULL. In SQL, uuid = NULL is never true, so the update then changes no
        // row.
        if (uuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, uuid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateSyncStatusStatement.release(statement);
        }
    }

    /**
     * Runs the reset statement instead of a delete. Afterwards every row that had status 3 has
     * status 1, rows with other statuses are untouched, and no row is removed.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement statement = resetSyncStatusStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            resetSyncStatusStatement.release(statement);
        }
    }

    @Override
    public List<SettingsBusiness> getUnsynced(int limit) {
        // Returns only rows with fSyncStatus 1, oldest fModifiedTs first, and at most limit rows.
        // For example, five matching rows and limit 2 give the two oldest. Rows with equal
        // fModifiedTs come back in no fixed order. In SQLite a negative LIMIT means no limit, and
        // 0 gives an empty list.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM tLoc_SettingsBusiness WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?", 1);
        // The limit fills the single argument slot the query object was acquired with.
        statement.bindLong(1, limit);
        database.assertNotSuspendingTransaction();
        // The cursor is closed and the query statement released in finally, on success and on
        // exception alike.
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
        try {
            // Column indices are looked up by name once before the loop. Because of that, the
            // column order of SELECT * does not matter, but a renamed column must be renamed here
            // too.
            int columnUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            // getColumnIndexOrThrow throws when a name is absent from the result, so a table
            // missing any of these 28 columns fails here, before any row is read.
            int columnBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid_tBusiness");
            int columnAutoLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAutoLogout");
            int columnForceUpdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fForceUpdate");
            int columnPromptUpdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fPromptUpdate");
            int columnDefRedDotAlert = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fDefRedDotAlert");
            int columnToDoLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobToDoListLimit");
            int columnUserLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobUserLimit");
            int columnTagLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobTagBucketLimit");
            int columnDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fDeleted");
            int columnCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fCreatedTs");
            int columnModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fModifiedTs");
            int columnCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid_tUser_CreatedBy");
            int columnModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid_tUser_ModifiedBy");
            int columnSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fSyncStatus");
            int columnTagRequired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTagRequired");
            int columnToDoAllowManual = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobToDoNfcAllowManualOverride");
            int columnDailyGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fDailyGroupEmailAndReport");
            int columnTag1Required = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTag1Required");
            int columnTag2Required = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTag2Required");
            int columnTag3Required = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTag3Required");
            int columnBlockGallery = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fBlockGalleryPhoto");
            int columnAssigneeRequired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAssigneeRequired");
            int columnAssetRequired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAssetRequired");
            int columnBlockGreenChecklist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fBlockGreenWhenChecklistNotComplete");
            int columnAutoYellow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAutoYellowWhenChecklistStart");
            int columnAutoGreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAutoGreenWhenChecklistCompleted");
            int columnJobLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobLocationConfirm");
            // The list is sized from the cursor's row count, so no regrowth happens during the
            // loop.
            List<SettingsBusiness> results = new ArrayList<>(cursor.getCount());
            // moveToNext returns false after the last row. On an empty result the loop never runs,
            // and the list comes back empty rather than null.
            while (cursor.moveToNext()) {
                SettingsBusiness item = new SettingsBusiness();
                // Text columns are checked with isNull first, so a stored NULL stays null on the
                // object instead of being read as a string.
                if (cursor.isNull(columnUuid)) {
                    item.uuid = null;
                } else {
                    item.uuid = cursor.getString(columnUuid);
                }
                if (cursor.isNull(columnBusiness)) {
                    item.uuid_tBusiness = null;
                } else {
                    item.uuid_tBusiness = cursor.getString(columnBusiness);
                }
                // Any nonzero stored value reads as true, not only 1.
                item.fAutoLogout = cursor.getInt(columnAutoLogout) != 0;
                // Int fields copy the stored value as it is, so a value such as 2 survives, unlike
                // the boolean columns, which collapse to true or false.
                item.fForceUpdate = cursor.getInt(columnForceUpdate);
                item.fPromptUpdate = cursor.getInt(columnPromptUpdate);
                item.fDefRedDotAlert = cursor.getInt(columnDefRedDotAlert) != 0;
                item.fJobToDoListLimit = cursor.getInt(columnToDoLimit);
                item.fJobUserLimit = cursor.getInt(columnUserLimit);
                item.fJobTagBucketLimit = cursor.getInt(columnTagLimit);
                item.fDeleted = cursor.getInt(columnDeleted) != 0;
                // Timestamps are read as long to match the long values bound at positions 11 and
                // 12.
                item.fCreatedTs = cursor.getLong(columnCreatedTs);
                item.fModifiedTs = cursor.getLong(columnModifiedTs);
                if (cursor.isNull(columnCreatedBy)) {
                    item.uuid_tUser_CreatedBy = null;
                } else {
                    item.uuid_tUser_CreatedBy = cursor.getString(columnCreatedBy);
                }
                if (cursor.isNull(columnModifiedBy)) {
                    item.uuid_tUser_ModifiedBy = null;
                } else {
                    item.uuid_tUser_ModifiedBy = cursor.getString(columnModifiedBy);
                }
                // The WHERE clause admits only status 1, so every item in this list has
                // fSyncStatus 1.
                item.fSyncStatus = cursor.getInt(columnSyncStatus);
                item.fTagRequired = cursor.getInt(columnTagRequired) != 0;
                item.fJobToDoNfcAllowManualOverride = cursor.getInt(columnToDoAllowManual);
                item.fDailyGroupEmailAndReport = cursor.getInt(columnDailyGroup);
                item.fTag1Required = cursor.getInt(columnTag1Required) != 0;
                item.fTag2Required = cursor.getInt(columnTag2Required) != 0;
                item.fTag3Required = cursor.getInt(columnTag3Required) != 0;
                // These columns fill fields that lack the f prefix, the reverse of bind positions
                // 22 to 28. A renamed column or field must be changed in both places.
                item.blockGalleryPhoto = cursor.getInt(columnBlockGallery);
                item.assigneeRequired = cursor.getInt(columnAssigneeRequired);
                item.assetRequired = cursor.getInt(columnAssetRequired);
                item.blockGreenWhenChecklistNotComplete = cursor.getInt(columnBlockGreenChecklist);
                // fAutoYellowWhenChecklistStart is read into autoYellowOnChecklistCheck, the same
                // pairing bind uses at position 26, so a stored row reads back into the field it
                // came from.
                item.autoYellowOnChecklistCheck = cursor.getInt(columnAutoYellow);
                item.autoGreenWhenChecklistCompleted = cursor.getInt(columnAutoGreen);
                item.jobLocationConfirm = cursor.getInt(columnJobLocation);
                results.add(item);
            }
            // The return value is computed first, and then finally closes the cursor and releases
            // the query before the caller receives the list.
            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * insertOrUpdate and updateSettings both delegate here, so every update is a full-row replace
     * that rewrites each column from the object passed in.
     */
    @Override
    public void insert(SettingsBusiness settingsBusiness) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Single-row form of saveAll, with the same replace-on-key-clash behaviour and the
            // same try/finally pairing.
            insertAdapter.insert(settingsBusiness);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public SettingsBusiness findByBusiness(String uuid) {
        // With no ORDER BY, if several rows share uuid_tBusiness, the one returned is unspecified.
        // Only the first row read is mapped.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM tLoc_SettingsBusiness WHERE uuid_tBusiness = ?", 1);
        // A null uuid binds NULL, which matches no row, so findByBusiness(null) returns null.
        if (uuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuid);
        }
        database.assertNotSuspendingTransaction();
        // item stays null unless the cursor has a first row.
        SettingsBusiness item = null;
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
        try {
            // These lookups work like those in getUnsynced and throw the same way when a column is
            // missing.
            int columnUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int columnBusiness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid_tBusiness");
            int columnAutoLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAutoLogout");
            int columnForceUpdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fForceUpdate");
            int columnPromptUpdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fPromptUpdate");
            int columnDefRedDotAlert = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fDefRedDotAlert");
            int columnToDoLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobToDoListLimit");
            int columnUserLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobUserLimit");
            int columnTagLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobTagBucketLimit");
            int columnDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fDeleted");
            int columnCreatedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fCreatedTs");
            int columnModifiedTs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fModifiedTs");
            int columnCreatedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid_tUser_CreatedBy");
            int columnModifiedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid_tUser_ModifiedBy");
            int columnSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fSyncStatus");
            int columnTagRequired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTagRequired");
            int columnToDoAllowManual = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobToDoNfcAllowManualOverride");
            int columnDailyGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fDailyGroupEmailAndReport");
            int columnTag1Required = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTag1Required");
            int columnTag2Required = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTag2Required");
            int columnTag3Required = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fTag3Required");
            int columnBlockGallery = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fBlockGalleryPhoto");
            int columnAssigneeRequired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAssigneeRequired");
            int columnAssetRequired = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAssetRequired");
            int columnBlockGreenChecklist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fBlockGreenWhenChecklistNotComplete");
            int columnAutoYellow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAutoYellowWhenChecklistStart");
            int columnAutoGreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fAutoGreenWhenChecklistCompleted");
            int columnJobLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fJobLocationConfirm");
            // When no row matches, item stays null and null is returned.
            if (cursor.moveToFirst()) {
                // This field-by-field mapping repeats the one in getUnsynced. A change to either
                // copy has to be made in the other too.
                item = new SettingsBusiness();
                if (cursor.isNull(columnUuid)) {
                    item.uuid = null;
                } else {
                    item.uuid = cursor.getString(columnUuid);
                }
                if (cursor.isNull(columnBusiness)) {
                    item.uuid_tBusiness = null;
                } else {
                    item.uuid_tBusiness = cursor.getString(columnBusiness);
                }
                item.fAutoLogout = cursor.getInt(columnAutoLogout) != 0;
                item.fForceUpdate = cursor.getInt(columnForceUpdate);
                item.fPromptUpdate = cursor.getInt(columnPromptUpdate);
                item.fDefRedDotAlert = cursor.getInt(columnDefRedDotAlert) != 0;
                item.fJobToDoListLimit = cursor.getInt(columnToDoLimit);
                item.fJobUserLimit = cursor.getInt(columnUserLimit);
                item.fJobTagBucketLimit = cursor.getInt(columnTagLimit);
                item.fDeleted = cursor.getInt(columnDeleted) != 0;
                item.fCreatedTs = cursor.getLong(columnCreatedTs);
                item.fModifiedTs = cursor.getLong(columnModifiedTs);
                if (cursor.isNull(columnCreatedBy)) {
                    item.uuid_tUser_CreatedBy = null;
                } else {
                    item.uuid_tUser_CreatedBy = cursor.getString(columnCreatedBy);
                }
                if (cursor.isNull(columnModifiedBy)) {
                    item.uuid_tUser_ModifiedBy = null;
                } else {
                    item.uuid_tUser_ModifiedBy = cursor.getString(columnModifiedBy);
                }
                item.fSyncStatus = cursor.getInt(columnSyncStatus);
                item.fTagRequired = cursor.getInt(columnTagRequired) != 0;
                item.fJobToDoNfcAllowManualOverride = cursor.getInt(columnToDoAllowManual);
                item.fDailyGroupEmailAndReport = cursor.getInt(columnDailyGroup);
                item.fTag1Required = cursor.getInt(columnTag1Required) != 0;
                item.fTag2Required = cursor.getInt(columnTag2Required) != 0;
                item.fTag3Required = cursor.getInt(columnTag3Required) != 0;
                item.blockGalleryPhoto = cursor.getInt(columnBlockGallery);
                item.assigneeRequired = cursor.getInt(columnAssigneeRequired);
                item.assetRequired = cursor.getInt(columnAssetRequired);
                item.blockGreenWhenChecklistNotComplete = cursor.getInt(columnBlockGreenChecklist);
                item.autoYellowOnChecklistCheck = cursor.getInt(columnAutoYellow);
                item.autoGreenWhenChecklistCompleted = cursor.getInt(columnAutoGreen);
                item.jobLocationConfirm = cursor.getInt(columnJobLocation);
            }
            // The cursor is closed and the query released in finally even though the return
            // happens here.
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int countByBusiness(String uuid) {
        // Counts by uuid_tBusiness, not by any user column, so the argument must be a business
        // uuid.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) from tLoc_SettingsBusiness WHERE uuid_tBusiness = ?", 1);
        // A null argument binds NULL, which matches no row, so the count is 0.
        if (uuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuid);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
        try {
            // COUNT(*) yields one row even when nothing matches, so this normally returns the
            // count, and 0 when nothing matches. The 0 on the next branch covers a cursor with no
            // rows.
            if (cursor.moveToFirst()) {
                // Column 0 is the only selected column, the COUNT(*) result.
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * No type converters are used, because every column maps directly to a string, int, long or
     * boolean field.
     */
    public static List<Class<?>> getRequiredConverters() {
        // Returns an immutable empty list from Collections.
        return Collections.emptyList();
    }

    /**
     * Six getters, this one plus getByBusinessUuid, getByUuid, getSettings, getSettingsBusiness
     * and getSettingsByBusinessUuid, all filter on uuid_tBusiness through findByBusiness.
     */
    @Override
    public SettingsBusiness getByBusiness(String uuid) {
        return findByBusiness(uuid);
    }

    @Override
    public SettingsBusiness getByBusinessUuid(String uuid) {
        return findByBusiness(uuid);
    }

    /**
     * Matches the argument against uuid_tBusiness, not against the row's own uuid column, so a
     * settings row uuid finds a row only if it equals some business uuid.
     */
    @Override
    public SettingsBusiness getByUuid(String uuid) {
        return findByBusiness(uuid);
    }

    @Override
    public SettingsBusiness getSettings(String uuid) {
        return findByBusiness(uuid);
    }

    @Override
    public SettingsBusiness getSettingsBusiness(String uuid) {
        return findByBusiness(uuid);
    }

    @Override
    public SettingsBusiness getSettingsByBusinessUuid(String uuid) {
        return findByBusiness(uuid);
    }

    @Override
    public void insertOrUpdate(SettingsBusiness settingsBusiness) {
        insert(settingsBusiness);
    }

    /**
     * Replaces the whole row through insert instead of running an UPDATE. Any field left at its
     * default on the object overwrites the stored value.
     */
    @Override
    public void updateSettings(SettingsBusiness settingsBusiness) {
        insert(settingsBusiness);
    }

    /**
     * Behaves exactly like insertAll: the whole list is written in one transaction.
     */
    @Override
    public void saveAll(ArrayList<SettingsBusiness> arrayList) {
        insertAll(arrayList);
    }
}
