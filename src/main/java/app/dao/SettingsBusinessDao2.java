package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.SettingsBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the {@code tLoc_SettingsBusiness} table.
 */
public final class SettingsBusinessDao2 implements SettingsBusinessDao {

    /**
     * The statement objects below are built once, here, and reused on every call. Each method
     * passes its statement back to the same object in a finally block.
     */
    private final s1.l0_2 database;
    private final s1.j_2<SettingsBusiness> insertAdapter;
    private final s1.r0_2 deleteAllStatement;
    private final s1.r0_2 updateSyncStatusStatement;
    private final s1.r0_2 resetSyncStatusStatement;

    public SettingsBusinessDao2(s1.l0_2 database) {
        this.database = database;
        this.insertAdapter = new s1.j_2<SettingsBusiness>(database) {
            @Override
            public String e() {
                // INSERT OR REPLACE means a row that clashes on a key replaces the stored row
                // instead of failing. The 28 columns are listed in the order that i() binds them,
                // so adding or moving a column means changing the list, the placeholders and every
                // bind index together.
                return "INSERT OR REPLACE INTO `tLoc_SettingsBusiness` (`uuid`,`uuid_tBusiness`,`fAutoLogout`,`fForceUpdate`,`fPromptUpdate`,`fDefRedDotAlert`,`fJobToDoListLimit`,`fJobUserLimit`,`fJobTagBucketLimit`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`fTagRequired`,`fJobToDoNfcAllowManualOverride`,`fDailyGroupEmailAndReport`,`fTag1Required`,`fTag2Required`,`fTag3Required`,`fBlockGalleryPhoto`,`fAssigneeRequired`,`fAssetRequired`,`fBlockGreenWhenChecklistNotComplete`,`fAutoYellowWhenChecklistStart`,`fAutoGreenWhenChecklistCompleted`,`fJobLocationConfirm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(w1.n statement, SettingsBusiness value) {
                // Nullable text columns take the null branch. Booleans are stored as 1 or 0, and
                // the remaining int and long fields are bound unchanged.
                if (value.uuid == null) {
                    statement.u0(1);
                } else {
                    statement.y(1, value.uuid);
                }
                if (value.uuid_tBusiness == null) {
                    statement.u0(2);
                } else {
                    statement.y(2, value.uuid_tBusiness);
                }
                statement.V(3, value.fAutoLogout ? 1 : 0);
                statement.V(4, value.fForceUpdate);
                statement.V(5, value.fPromptUpdate);
                statement.V(6, value.fDefRedDotAlert ? 1 : 0);
                statement.V(7, value.fJobToDoListLimit);
                statement.V(8, value.fJobUserLimit);
                statement.V(9, value.fJobTagBucketLimit);
                statement.V(10, value.fDeleted ? 1 : 0);
                statement.V(11, value.fCreatedTs);
                statement.V(12, value.fModifiedTs);
                if (value.uuid_tUser_CreatedBy == null) {
                    statement.u0(13);
                } else {
                    statement.y(13, value.uuid_tUser_CreatedBy);
                }
                if (value.uuid_tUser_ModifiedBy == null) {
                    statement.u0(14);
                } else {
                    statement.y(14, value.uuid_tUser_ModifiedBy);
                }
                statement.V(15, value.fSyncStatus);
                statement.V(16, value.fTagRequired ? 1 : 0);
                statement.V(17, value.fJobToDoNfcAllowManualOverride);
                statement.V(18, value.fDailyGroupEmailAndReport);
                statement.V(19, value.fTag1Required ? 1 : 0);
                statement.V(20, value.fTag2Required ? 1 : 0);
                statement.V(21, value.fTag3Required ? 1 : 0);
                statement.V(22, value.blockGalleryPhoto);
                statement.V(23, value.assigneeRequired);
                statement.V(24, value.assetRequired);
                statement.V(25, value.blockGreenWhenChecklistNotComplete);
                // Field and column names differ here and at 70 to 72. The value of
                // autoYellowOnChecklistCheck goes into fAutoYellowWhenChecklistStart because
                // binding is by position, not by name.
                statement.V(26, value.autoYellowOnChecklistCheck);
                statement.V(27, value.autoGreenWhenChecklistCompleted);
                statement.V(28, value.jobLocationConfirm);
            }
        };
        this.deleteAllStatement = new s1.r0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM tLoc_SettingsBusiness";
            }
        };
        this.updateSyncStatusStatement = new s1.r0_2(database) {
            @Override
            public String e() {
                return "UPDATE tLoc_SettingsBusiness SET fSyncStatus = ? WHERE uuid = ?";
            }
        };
        this.resetSyncStatusStatement = new s1.r0_2(database) {
            @Override
            public String e() {
                // This is the only statement that turns status 3 back into 1. getRecent reads only
                // status 1, so rows left at 3 stay invisible to it until this runs.
                return "UPDATE tLoc_SettingsBusiness SET fSyncStatus = 1 WHERE fSyncStatus = 3";
            }
        };
    }

    @Override
    public void saveAll(ArrayList<SettingsBusiness> arrayList) {
        // The write runs inside try/finally, so the call in finally runs even if the insert
        // throws. The call just before it is reached only when the insert finished without
        // throwing.
        database.d();
        database.e();
        try {
            insertAdapter.j(arrayList);
            database.z();
        } finally {
            database.i();
        }
    }

    @Override
    public void clearAll() {
        database.d();
        final w1.n statement = deleteAllStatement.b();
        database.e();
        try {
            statement.B();
            database.z();
        } finally {
            database.i();
            deleteAllStatement.h(statement);
        }
    }

    @Override
    public void updateSync(String uuid, int sync) {
        database.d();
        final w1.n statement = updateSyncStatusStatement.b();
        statement.V(1, sync);
        if (uuid == null) {
            statement.u0(2);
        } else {
            statement.y(2, uuid);
        }
        database.e();
        try {
            statement.B();
            database.z();
        } finally {
            database.i();
            updateSyncStatusStatement.h(statement);
        }
    }

    @Override
    public void deleteAll() {
        database.d();
        final w1.n statement = resetSyncStatusStatement.b();
        database.e();
        try {
            statement.B();
            database.z();
        } finally {
            database.i();
            resetSyncStatusStatement.h(statement);
        }
    }

    @Override
    public List<SettingsBusiness> getRecent(int limit) {
        // Returns only rows with fSyncStatus 1, oldest fModifiedTs first, and at most limit rows.
        // For example, five matching rows and limit 2 give the two oldest. Rows with equal
        // fModifiedTs come back in no fixed order. In SQLite a negative LIMIT means no limit, and
        // 0 gives an empty list.
        final s1.o0_2 statement = s1.o0_2.j("SELECT * FROM tLoc_SettingsBusiness WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?", 1);
        statement.V(1, limit);
        database.d();
        // The cursor is closed and the query statement released in finally, on success and on
        // exception alike.
        Cursor cursor = u1.b_2.b(database, statement, false, null);
        try {
            // Column indices are looked up by name once before the loop. Because of that, the
            // column order of SELECT * does not matter, but a renamed column must be renamed here
            // too.
            int columnUuid = u1.a_2.e(cursor, "uuid");
            int columnBusiness = u1.a_2.e(cursor, "uuid_tBusiness");
            int columnAutoLogout = u1.a_2.e(cursor, "fAutoLogout");
            int columnForceUpdate = u1.a_2.e(cursor, "fForceUpdate");
            int columnPromptUpdate = u1.a_2.e(cursor, "fPromptUpdate");
            int columnDefRedDotAlert = u1.a_2.e(cursor, "fDefRedDotAlert");
            int columnToDoLimit = u1.a_2.e(cursor, "fJobToDoListLimit");
            int columnUserLimit = u1.a_2.e(cursor, "fJobUserLimit");
            int columnTagLimit = u1.a_2.e(cursor, "fJobTagBucketLimit");
            int columnDeleted = u1.a_2.e(cursor, "fDeleted");
            int columnCreatedTs = u1.a_2.e(cursor, "fCreatedTs");
            int columnModifiedTs = u1.a_2.e(cursor, "fModifiedTs");
            int columnCreatedBy = u1.a_2.e(cursor, "uuid_tUser_CreatedBy");
            int columnModifiedBy = u1.a_2.e(cursor, "uuid_tUser_ModifiedBy");
            int columnSyncStatus = u1.a_2.e(cursor, "fSyncStatus");
            int columnTagRequired = u1.a_2.e(cursor, "fTagRequired");
            int columnToDoAllowManual = u1.a_2.e(cursor, "fJobToDoNfcAllowManualOverride");
            int columnDailyGroup = u1.a_2.e(cursor, "fDailyGroupEmailAndReport");
            int columnTag1Required = u1.a_2.e(cursor, "fTag1Required");
            int columnTag2Required = u1.a_2.e(cursor, "fTag2Required");
            int columnTag3Required = u1.a_2.e(cursor, "fTag3Required");
            int columnBlockGallery = u1.a_2.e(cursor, "fBlockGalleryPhoto");
            int columnAssigneeRequired = u1.a_2.e(cursor, "fAssigneeRequired");
            int columnAssetRequired = u1.a_2.e(cursor, "fAssetRequired");
            int columnBlockGreenChecklist = u1.a_2.e(cursor, "fBlockGreenWhenChecklistNotComplete");
            int columnAutoYellow = u1.a_2.e(cursor, "fAutoYellowWhenChecklistStart");
            int columnAutoGreen = u1.a_2.e(cursor, "fAutoGreenWhenChecklistCompleted");
            int columnJobLocation = u1.a_2.e(cursor, "fJobLocationConfirm");
            // The list is sized from the cursor's row count, so no regrowth happens during the
            // loop.
            List<SettingsBusiness> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SettingsBusiness item = new SettingsBusiness();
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
                results.add(item);
            }
            return results;
        } finally {
            cursor.close();
            statement.q();
        }
    }

    @Override
    public void insert(SettingsBusiness settingsBusiness) {
        database.d();
        database.e();
        try {
            // Single-row form of saveAll, with the same replace-on-key-clash behaviour and the
            // same try/finally pairing.
            insertAdapter.k(settingsBusiness);
            database.z();
        } finally {
            database.i();
        }
    }

    @Override
    public SettingsBusiness findByBusiness(String uuid) {
        // With no ORDER BY, if several rows share uuid_tBusiness, the one returned is unspecified.
        // Only the first row read is mapped.
        final s1.o0_2 statement = s1.o0_2.j("SELECT * FROM tLoc_SettingsBusiness WHERE uuid_tBusiness = ?", 1);
        if (uuid == null) {
            statement.u0(1);
        } else {
            statement.y(1, uuid);
        }
        database.d();
        SettingsBusiness item = null;
        Cursor cursor = u1.b_2.b(database, statement, false, null);
        try {
            int columnUuid = u1.a_2.e(cursor, "uuid");
            int columnBusiness = u1.a_2.e(cursor, "uuid_tBusiness");
            int columnAutoLogout = u1.a_2.e(cursor, "fAutoLogout");
            int columnForceUpdate = u1.a_2.e(cursor, "fForceUpdate");
            int columnPromptUpdate = u1.a_2.e(cursor, "fPromptUpdate");
            int columnDefRedDotAlert = u1.a_2.e(cursor, "fDefRedDotAlert");
            int columnToDoLimit = u1.a_2.e(cursor, "fJobToDoListLimit");
            int columnUserLimit = u1.a_2.e(cursor, "fJobUserLimit");
            int columnTagLimit = u1.a_2.e(cursor, "fJobTagBucketLimit");
            int columnDeleted = u1.a_2.e(cursor, "fDeleted");
            int columnCreatedTs = u1.a_2.e(cursor, "fCreatedTs");
            int columnModifiedTs = u1.a_2.e(cursor, "fModifiedTs");
            int columnCreatedBy = u1.a_2.e(cursor, "uuid_tUser_CreatedBy");
            int columnModifiedBy = u1.a_2.e(cursor, "uuid_tUser_ModifiedBy");
            int columnSyncStatus = u1.a_2.e(cursor, "fSyncStatus");
            int columnTagRequired = u1.a_2.e(cursor, "fTagRequired");
            int columnToDoAllowManual = u1.a_2.e(cursor, "fJobToDoNfcAllowManualOverride");
            int columnDailyGroup = u1.a_2.e(cursor, "fDailyGroupEmailAndReport");
            int columnTag1Required = u1.a_2.e(cursor, "fTag1Required");
            int columnTag2Required = u1.a_2.e(cursor, "fTag2Required");
            int columnTag3Required = u1.a_2.e(cursor, "fTag3Required");
            int columnBlockGallery = u1.a_2.e(cursor, "fBlockGalleryPhoto");
            int columnAssigneeRequired = u1.a_2.e(cursor, "fAssigneeRequired");
            int columnAssetRequired = u1.a_2.e(cursor, "fAssetRequired");
            int columnBlockGreenChecklist = u1.a_2.e(cursor, "fBlockGreenWhenChecklistNotComplete");
            int columnAutoYellow = u1.a_2.e(cursor, "fAutoYellowWhenChecklistStart");
            int columnAutoGreen = u1.a_2.e(cursor, "fAutoGreenWhenChecklistCompleted");
            int columnJobLocation = u1.a_2.e(cursor, "fJobLocationConfirm");
            // When no row matches, item stays null and null is returned.
            if (cursor.moveToFirst()) {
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
            return item;
        } finally {
            cursor.close();
            statement.q();
        }
    }

    @Override
    public int countByUser(String uuid) {
        // Counts by uuid_tBusiness, not by any user column, so the argument must be a business
        // uuid.
        final s1.o0_2 statement = s1.o0_2.j("SELECT COUNT(*) from tLoc_SettingsBusiness WHERE uuid_tBusiness = ?", 1);
        if (uuid == null) {
            statement.u0(1);
        } else {
            statement.y(1, uuid);
        }
        database.d();
        Cursor cursor = u1.b_2.b(database, statement, false, null);
        try {
            // COUNT(*) yields one row even when nothing matches, so this normally returns the
            // count, and 0 when nothing matches. The 0 on the next branch covers a cursor with no
            // rows.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            statement.q();
        }
    }

    /**
     * No type converters are used, because every column maps directly to a string, int, long or
     * boolean field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
