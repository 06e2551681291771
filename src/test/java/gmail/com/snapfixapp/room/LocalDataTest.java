/*
 * Exercises the Room database through its DAOs and the repositories built on it. Each test opens
 * the database with getOrCreate and writes its own rows. Small static builders fill only the
 * fields a test needs, all tied to one business and, for child rows, one job. After each test the
 * held instance is closed and cleared by reflection. The migration test goes further: it rewrites
 * the file by hand with the plain SQLite API into the version-one shape, reopens it through Room,
 * and checks the rows, the schema and the migration flag in preferences.
 */
package gmail.com.snapfixapp.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.SyleDorReactionDao;
import app.data.JobSearchRepository;
import app.data.SyleDorRepository;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.MigrationData;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.UserBusiness;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's Room database, opened by AppDataBase.getOrCreate as the app opens it, on a real file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDataTest {
    /**
     * Every builder writes this business uuid, so business-scoped queries see all of a test's
     * rows.
     */
    private static final String BUSINESS = "business-1";
    private static final String JOB = "job-1";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after a failing test too, so no open instance carries into the next test.
        forget();
    }

    /** The database is held for the life of the process; each test starts from its own file. */
    private static void forget() throws ReflectiveOperationException {
        // The name must match AppDataBase's private static field. If it changes, getDeclaredField
        // throws and every test fails in tearDown.
        Field field = AppDataBase.class.getDeclaredField("instance");
        field.setAccessible(true);
        // The field is static, so no receiver is passed. It is null when the test never opened the
        // database.
        AppDataBase db = (AppDataBase) field.get(null);
        if (db != null) {
            db.close();
        }
        // With the field null, the next getOrCreate finds no held instance.
        field.set(null, null);
    }

    @Test
    public void aJobIsSavedAndReadBackWithItsUsersTagsChecklistAndMessages() {
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        // Sync status 1 and modified time 100, set through the job builder.
        Job job = job(JOB, 1, 100);
        job.fTitle = "Leaking tap";
        db.jobDao().insert(job);
        db.jobUserDao().insertJobUser(new JobUser("ju-1", JOB, "ub-1", false, 100, 100, "user-1", "user-1", 1, BUSINESS, 0));
        db.jobUserAssignedDao().insertJobUserAssigned(assigned("ja-1", "user-2"));
        db.jobTagDao().insertJobTag(new JobTag("jt-1", JOB, "tag-kitchen", false, 100, 100, "user-1", "user-1", 1, BUSINESS));
        // Written with sort order 2 before 1, so reading the items back in insert order would fail
        // the checks below.
        db.jobTodoDao().insert(todo("todo-2", "Replace washer", 2));
        db.jobTodoDao().insert(todo("todo-1", "Turn off water", 1));
        // chat-2 goes in first with the later time 300, then chat-1 with 200.
        db.syleDorDao().insertSyleDor(chat("chat-2", "1", "On my way", 300));
        db.syleDorDao().insertSyleDor(chat("chat-1", "6", "Task created", 200));

        Job read = db.jobDao().getJobByUuid(JOB);
        assertEquals("Leaking tap", read.fTitle);
        assertEquals(BUSINESS, read.uuid_tBusiness);
        assertEquals("ub-1", db.jobUserDao().getJobUsers(JOB).get(0).uuid_tUserBusiness);
        // Compared as the list's text, so exactly one uuid, user-2, is expected.
        assertEquals("[user-2]", db.jobUserAssignedDao().findUserUuids(JOB).toString());
        assertEquals("tag-kitchen", db.jobTagDao().getJobTags(JOB).get(0).uuid_tTag);
        // Checklist items come in their set order, whatever order they were written in.
        List<JobTodo> todos = db.jobTodoDao().getToDoList(JOB);
        assertEquals("Turn off water", todos.get(0).fName);
        assertEquals("Replace washer", todos.get(1).fName);
        // The chat shows the task-created entry first, then the messages by time.
        List<SyleDor> chats = new SyleDorRepository(app).getJobChats(JOB);
        assertEquals("chat-1", chats.get(0).uuid);
        assertEquals("On my way", chats.get(1).fText);
    }

    @Test
    public void uploadTakesOnlyUnsyncedRowsOldestFirstUntilTheServerConfirms() {
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        // Four rows: synced at status 0; newer and older at 1 with times 300 and 200; sending at 3
        // with the lowest time, 50.
        db.jobDao().insertAll(jobs(job("synced", 0, 100), job("newer", 1, 300), job("older", 1, 200), job("sending", 3, 50)));

        List<Job> pending = db.jobDao().getUnsynced(500);
        // Only the two rows at 1 qualify; sending is left out even though its time is lowest. They
        // come ordered by time, 200 before 300.
        assertEquals(2, pending.size());
        assertEquals("older", pending.get(0).uuid);
        assertEquals("newer", pending.get(1).uuid);
        // The argument caps the count, so a limit of 1 yields one row.
        assertEquals(1, db.jobDao().getUnsynced(1).size());

        // A row being sent is marked 3, a confirmed one 0; both leave the queue.
        db.jobDao().updateSyncStatus("older", 3);
        db.jobDao().updateSyncStatus("newer", 0);
        assertTrue(db.jobDao().getUnsynced(500).isEmpty());
        // Rows left in flight go back to the queue.
        db.jobDao().deleteAll();
        // At this point the rows at 3 are older and sending, which matches the count of 2.
        assertEquals(2, db.jobDao().getUnsynced(500).size());
    }

    @Test
    public void aMemberWithoutViewAllSeesTheTaskAssignedToThem() {
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        // Written to the default preferences file with commit(), which saves before returning, so
        // the repository reads user-2 under UserUUID.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", 0).edit().putString("UserUUID", "user-2").commit();
        UserBusiness member = new UserBusiness();
        member.uuid = "ub-2";
        member.uuid_tUser = "user-2";
        member.uuid_tBusiness = BUSINESS;
        member.uuid_tUserType = "type-user";
        // Without view-all, the member can reach the task only through an assignment.
        member.perJobViewAll = false;
        db.userBusinessDao().insert(member);
        Job job = job(JOB, 0, 100);
        // The task is created by user-1, so the assignment below is user-2's only link to it.
        job.uuid_tUser_CreatedBy = "user-1";
        db.jobDao().insert(job);
        db.jobUserAssignedDao().insertJobUserAssigned(assigned("ja-1", "user-2"));

        List<Job> visible = new JobSearchRepository(app).getJobsForBusiness(BUSINESS);
        // Exactly one task, reached through user-2's assignment.
        assertEquals(1, visible.size());
        assertEquals(JOB, visible.get(0).uuid);
    }

    @Test
    public void aTasksChecklistCountIsTheNumberOfItsItems() {
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        db.jobTodoDao().insert(todo("todo-1", "Turn off water", 1));
        db.jobTodoDao().insert(todo("todo-2", "Replace washer", 2));
        // A chat row on the same job shows that the count takes checklist items only.
        db.syleDorDao().insertSyleDor(chat("chat-1", "1", "On my way", 300));

        assertEquals(2, db.jobTodoDao().countByJob(JOB));
    }

    @Test
    public void aReactionIsSavedThenChangedInPlaceByTheUpsert() {
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        SyleDorReaction reaction = new SyleDorReaction();
        reaction.uuid = "reaction-1";
        reaction.uuid_tSyleDor = "chat-1";
        reaction.uuid_tUser = "user-1";
        reaction.reactionCharacter = "1f44d";
        // No row exists for chat-1 and user-1 yet, so this upsert inserts one.
        SyleDorReactionDao.SyleDorReactionUpserter.upsert(db.syleDorReactionDao(), reaction);
        assertNotNull(db.syleDorReactionDao().getByChatAndUser("chat-1", "user-1"));

        // The same object with the same uuid and pair; only the character changes.
        reaction.reactionCharacter = "2764";
        SyleDorReactionDao.SyleDorReactionUpserter.upsert(db.syleDorReactionDao(), reaction);
        // Still one row for the pair: the second upsert changed the row instead of adding another.
        assertEquals(1, db.syleDorReactionDao().countByJobAndUser("chat-1", "user-1"));
        assertEquals("2764", db.syleDorReactionDao().getByChatAndUser("chat-1", "user-1").reactionCharacter);
    }

    @Test
    public void theVersionOneFileIsMigratedKeepingItsRows() throws Exception {
        // Version 2 as the app creates it, turned back into version 1: no notifMute column and none
        // of the query indexes.
        AppDataBase.Companion.getOrCreate(app).jobDao().countAll();
        String path = AppDataBase.Companion.getInstance().getOpenHelper().getWritableDatabase().getPath();
        // Room's connection is closed before the raw one opens, so the two never hold the file at
        // the same time.
        forget();
        SQLiteDatabase v1 = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Room names its indexes with the index_ prefix, while SQLite's automatic indexes start
        // with sqlite_autoindex and are left alone.
        Cursor indexes = v1.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name LIKE 'index_%'", null);
        List<String> names = new ArrayList<>();
        // The names are gathered and the cursor closed before any DROP, so the schema is not
        // changed while it is being read.
        while (indexes.moveToNext()) {
            names.add(indexes.getString(0));
        }
        indexes.close();
        for (String name : names) {
            v1.execSQL("DROP INDEX " + name);
        }
        // Done after the indexes are gone, because SQLite refuses to drop a column that an index
        // still uses.
        v1.execSQL("ALTER TABLE tLoc_UserBusiness DROP COLUMN notifMute");
        ContentValues row = new ContentValues();
        // Every remaining column gets 0, so columns that reject null accept the insert. The three
        // key columns below then overwrite their zeros.
        for (String column : v1Columns(v1)) {
            row.put(column, 0);
        }
        row.put("uuid", "ub-1");
        row.put("uuid_tBusiness", BUSINESS);
        row.put("uuid_tUser", "user-1");
        // insertOrThrow raises on a constraint failure instead of returning -1, so a bad row stops
        // the test here.
        v1.insertOrThrow("tLoc_UserBusiness", null, row);
        // Stored as the file's user_version, which Room reads when deciding that the migration
        // from 1 to 2 must run.
        v1.setVersion(1);
        v1.close();
        forget();

        // Reopening through getOrCreate runs the migration, and the row must still be found by
        // user and business.
        UserBusiness kept = AppDataBase.Companion.getOrCreate(app).userBusinessDao().getByUserAndBusiness("user-1", BUSINESS);
        assertNotNull(kept);
        // The added column holds 0 for a row written before it existed.
        assertEquals(0, kept.notifMute);
        SQLiteDatabase migrated = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, migrated.getVersion());
        // One of the indexes dropped above is back, so the migration recreates them.
        Cursor index = migrated.rawQuery("SELECT name FROM sqlite_master WHERE name = 'index_tLoc_Job_uuid_tBusiness_fDeleted'", null);
        assertTrue(index.moveToFirst());
        index.close();
        migrated.close();
        // The app is told to bring the new column's values from the server.
        PreferenceStore store = new PreferenceStore(app);
        // The migration sets this flag, and the first recorded entry names the added field.
        assertTrue(store.isMigrationRequired());
        MigrationData data = store.getMigrationDataList().get(0);
        assertEquals("notifMute", data.getFieldName());
    }

    private static List<String> v1Columns(SQLiteDatabase db) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(tLoc_UserBusiness)", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(1));
        }
        cursor.close();
        // Guards the setup: the column must really be gone before the row is built from this list.
        assertFalse(columns.contains("notifMute"));
        return columns;
    }

    /**
     * Only uuid, business, sync status and modified time are set; every other field keeps the
     * model's default.
     */
    private static Job job(String uuid, int syncStatus, long modifiedTs) {
        Job job = new Job();
        job.uuid = uuid;
        job.uuid_tBusiness = BUSINESS;
        job.fSyncStatus = syncStatus;
        job.fModifiedTs = modifiedTs;
        return job;
    }

    private static ArrayList<Job> jobs(Job... items) {
        ArrayList<Job> list = new ArrayList<>();
        for (Job item : items) {
            list.add(item);
        }
        return list;
    }

    private static JobUserAssigned assigned(String uuid, String user) {
        JobUserAssigned assigned = new JobUserAssigned();
        assigned.uuid = uuid;
        assigned.uuid_tJob = JOB;
        assigned.uuid_tUser = user;
        assigned.uuid_tBusiness = BUSINESS;
        return assigned;
    }

    private static JobTodo todo(String uuid, String name, int order) {
        // The constructor's positional arguments tie the item to JOB and BUSINESS. The sort order
        // is set separately afterwards.
        JobTodo todo = new JobTodo(uuid, JOB, name, false, 0, false, 100, 100, "user-1", "user-1", 1, BUSINESS, false, null, false, 0, 0);
        todo.sortOrder = order;
        return todo;
    }

    private static SyleDor chat(String uuid, String type, String text, long ts) {
        SyleDor chat = new SyleDor();
        chat.uuid = uuid;
        chat.uuid_tJob = JOB;
        chat.uuid_tChatItemType = type;
        chat.fText = text;
        chat.fCreatedTs = ts;
        chat.fModifiedTs = ts;
        // Every chat is written with sync status 1.
        chat.fSyncStatus = 1;
        chat.uuid_tBusiness = BUSINESS;
        return chat;
    }
}
