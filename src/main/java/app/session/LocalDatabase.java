/*
 * Opens the app's local SQLite file, defines its tables and their upgrades, and reads whole tables
 * back into model objects. A context-taking factory builds the single instance; its constructor
 * opens the database through DatabaseHelper, which runs onCreate on a new file and onUpgrade on an
 * older one before the constructor's next line runs. Each queryX method runs one SELECT and passes
 * every row to a matching readX method, which maps columns to setters by name and never moves the
 * cursor. The static _object and the open database connection are shared by every caller until
 * release closes both.
 */
package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;

import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;
import gmail.com.snapfixapp.model.Contact;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobAttribute;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.JobLink;
import gmail.com.snapfixapp.model.JobNotif;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LogBusinessViewedUser;
import gmail.com.snapfixapp.model.LogSyleDorReaction;
import gmail.com.snapfixapp.model.LogJobViewedUser;
import gmail.com.snapfixapp.model.MigrationData;
import gmail.com.snapfixapp.model.Onboard;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.ParentJobAttributeRule;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.StatusSub;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserGdpr;
import gmail.com.snapfixapp.model.UserType;

import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.reflect.TypeToken;

public class LocalDatabase {
    /**
     * The one shared instance returned by every factory method; release sets it back to null so
     * the next factory call builds a new connection.
     */
    private static LocalDatabase _object = null;
    /**
     * Set before the helper is created, because onUpgrade reads LocalDatabase.this.context while
     * getWritableDatabase is still running inside the constructor.
     */
    private Context context;
    /**
     * The single writable connection that every query method uses; close sets it to null after
     * closing it.
     */
    private SQLiteDatabase database=null;
    /**
     * Handle to the app's preference file. onUpgrade reads "LoggedId" from it to choose between
     * migrating and resetting, and the reset path blanks the session keys in it.
     */
    private SharedPreferences SpUserDetails;
    /**
     * Records which server tables and columns each in-place upgrade step added, and raises the
     * flags that say a migration is needed; onUpgrade is the only method here that writes to it.
     */
    private PreferenceStore migrationTracker;

    public LocalDatabase() {
        database = new DatabaseHelper(context).getWritableDatabase();
        SpUserDetails = context.getSharedPreferences("gmail.com.snapfixapp_preferences",Context.MODE_PRIVATE);
        migrationTracker =  new PreferenceStore(context);
    }

    /**
     * Keeps the context before opening the file, so the helper callbacks can use it. The first
     * call on a device builds the tables, and later calls may upgrade them, before this
     * constructor returns.
     */
    @SuppressLint("SdCardPath")
    public LocalDatabase(Context context) {
        this.context=context;
        try {
            // getWritableDatabase runs onCreate or onUpgrade synchronously when the file is new or
            // its version is below 76, so at that moment the two fields assigned on the next lines
            // are still null. onUpgrade therefore sets them up itself.
            database = new DatabaseHelper(context).getWritableDatabase();
            // The same preference file name is used again in onUpgrade; the reset path there
            // writes "LoggedId" and the session keys into this file.
            SpUserDetails = context.getSharedPreferences("gmail.com.snapfixapp_preferences",Context.MODE_PRIVATE);
            migrationTracker =  new PreferenceStore(context);
        }
        catch (SQLiteDatabaseLockedException e)
        {
            // When the file is locked, the stack trace is printed and database, SpUserDetails and
            // migrationTracker all stay null. Each query method that has a catch block then logs
            // the error from the null database and returns an empty list.
            e.printStackTrace();
        }
    }

    /**
     * Needs no context. When getOrCreate or one of its aliases has already run, this returns the
     * same instance, because all of them share _object.
     */
    public static LocalDatabase getInstance(){
        if(_object==null){
            _object = new LocalDatabase();
        }
        return _object;
    }

    /**
     * Only the first call builds the instance; the context passed to any later call is ignored
     * until release clears _object. For example, getOrCreate(a) then getOrCreate(b) both return
     * the object opened with a.
     */
    public static LocalDatabase getOrCreate(Context context){
        if(_object==null){
            _object = new LocalDatabase(context);
        }
        return _object;
    }

    /**
     * The same as getOrCreate, under the other names the callers use.
     */
    public static LocalDatabase getInstance(Context context){
        return getOrCreate(context);
    }

    /**
     * Another name for getOrCreate, with the same first-call-wins rule for the context.
     */
    public static LocalDatabase init(Context context){
        return getOrCreate(context);
    }

    /**
     * Another name for getOrCreate; it builds nothing when an instance already exists.
     */
    public static LocalDatabase initialize(Context context){
        return getOrCreate(context);
    }

    /**
     * Closes the connection and clears the static, so the next factory call opens a new
     * DatabaseHelper and runs the version check again. With no instance open it does nothing.
     */
    public static void release(){
        if(_object != null){
            _object.close();
            _object=null;
        }
    }

    /**
     * A non-static inner class, so its callbacks can read and assign the outer instance's context,
     * SpUserDetails and migrationTracker through LocalDatabase.this.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {



        public DatabaseHelper(Context context) {
            // File name and schema version. Raising 76 sends existing installs through onUpgrade.
            // onCreate runs when the file does not exist yet and after the reset in onUpgrade, so
            // a fresh or reset install and one upgraded in place get their schema from different
            // methods.
            super(context, "snapfix.db", null, 76);
        }

        /**
         * Runs when the file is first created, and again when onUpgrade's reset has dropped every
         * table, inside the helper's transaction. The read methods fetch columns by name with
         * getColumnIndex, so each name here must match the string there. A name that is absent
         * gives -1 and reading that row fails.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {// Every Table need to be create base on Data Model
            // uuid is the primary key here, so inserting a second row with the same uuid breaks
            // the unique constraint instead of adding a duplicate. fLat and fLng are REAL and
            // readJob reads them as doubles; the ts columns are INTEGER and read as longs.
            database.execSQL("CREATE TABLE tLoc_Job(" + "uuid TEXT PRIMARY KEY,"+"uuid_tBusiness TEXT,"+"uuid_tUserBusiness TEXT,"+"uuid_tStatus TEXT,"+"uuid_tStatusSub TEXT,"+"fTitle TEXT,"+"fDescription TEXT,"+
                    "fImage TEXT,"+"fLat REAL,"+"fLng REAL,"+"fArchived INTEGER,"+"fVisible INTEGER,"+"fLocked INTEGER,"+"fJobTs INTEGER,"+"fDeleted INTEGER,"+"fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+
                    "uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+"fSyncStatus INTEGER,"+"fImgRes INTEGER,"+"fLastSeenTs INTEGER,"+"fSyleDorModifiedTs INTEGER,"+"fDataChanged INTEGER,"+
                    "fCreated INTEGER,"+"fFlag INTEGER,"+"fLargeTextTitle TEXT,"+"fVideoHeader INTEGER,"+"fArchivedTs INTEGER,"+"fDeletedTs INTEGER,"+"uuid_tUser_ArchivedBy TEXT,"+"uuid_tUser_DeletedBy TEXT,"+
                    "fRedTs INTEGER,"+"fAmberTs INTEGER,"+"fGreenTs INTEGER,"+"fPriorityNumber INTEGER,"+"uuid_tUser_Red TEXT,"+"uuid_tUser_Amber TEXT,"+
                    "uuid_tUser_Green TEXT,"+"search_text TEXT,"+"fJobReference TEXT,"+"uuid_schedule_planned TEXT,"+"uuid_schedule_origin TEXT,"+ "fTodoSignatureRequired INTEGER," + "fEnableTaskReminder INTEGER,enum_JobType INTEGER,uuid_tUserEnableTaskReminder TEXT," +
                    "image_gen_ai INTEGER,"+"title_gen_ai INTEGER,"+"transcript_value_ai TEXT,"+
                    "timerange_startAfterMidnightMs INTEGER," + "timerange_durationMs INTEGER)");

            // tLoc_User has no primary key, so two rows with the same uuid can exist and
            // queryUsers returns both. fMobile is INTEGER so that numbers longer than an int can
            // hold fit, and readUser reads it as a long.
            database.execSQL("CREATE TABLE tLoc_User(" + "id INTEGER,"+"uuid TEXT,"+"fUsername TEXT,"+"fCountryCode INTEGER,"+"fMobile INTEGER,"+"fPassword TEXT,"+"fName TEXT,"+"fAddress TEXT,"+"fImage TEXT,"+"fNotes TEXT,"+
                    "fRedDotAlert INTEGER,"+"fRegistered INTEGER,"+"fDeleted INTEGER,"+"fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+"uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+"fLogging INTEGER,"+"fFastLoginProcess INTEGER,"+
                    "fSyncStatus INTEGER,"+"mobile_verified INTEGER,"+"email_verified INTEGER,"+"fFirstName TEXT,"+"fLastName TEXT,"+ "staff_username TEXT)");
            // Besides the business fields, this table holds the paging state columns offset and
            // is_all_job_loaded, which readBusiness copies into Business as ints.
            database.execSQL("CREATE TABLE tLoc_Business("+"id INTEGER,"+"uuid TEXT,"+"uuid_tParent TEXT,"+"fName TEXT,"+"fAddress TEXT,"+"fContact TEXT,"+"fPhone TEXT,"+"fEmail TEXT,"+"fWebsite TEXT,"+"fImage TEXT,"+"fGuideJson TEXT,"+
                    "fDeleted INTEGER,"+ "fInActive INTEGER,"+"fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+"uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+ "fSyncStatus INTEGER,"+ "fLastSeenTS INTEGER," + "recent_job_chat_ts INTEGER,"+ "is_all_job_loaded INTEGER,"+ "offset INTEGER," + "enum_BusinessType TEXT)");
            // The address is split over fAddress1, fAddress2, fPostalCode, fCity, fState and
            // std_countries, and readParent writes these into the parent's basic address object
            // rather than through setters.
            database.execSQL("CREATE TABLE tLoc_Parent(" + "uuid TEXT," +"fName TEXT,"+"fAddress TEXT,"+"fDeleted INTEGER,"+"fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+"uuid_tUser_CreatedBy TEXT,"+
                    "uuid_tUser_ModifiedBy TEXT,"+"fCustomerType TEXT,"+"fCustomerTypeTs INTEGER,"+"fImage TEXT,"+ "parent_admin INTEGER,"+"fAddress1 TEXT,"+"fAddress2 TEXT,"+"fPostalCode TEXT,"+"fCity TEXT,"+"fState TEXT,"+ "std_countries TEXT,"+"region TEXT,"+
                    "php_base_url TEXT," + "py_base_url TEXT,"+"display_user_contact_data INTEGER," +"fSyncStatus INTEGER)");
            // The three perJobMoveTo columns default to 1, the same default that the version 75
            // upgrade step gives them, so fresh and upgraded installs treat a row that omits them
            // as allowing the move. perJobHideNotes has no default here; a row that omits it
            // stores NULL, which reads as 0 and so as false, the same result as the upgrade's
            // DEFAULT 0.
            database.execSQL("CREATE TABLE tLoc_UserBusiness(" + "uuid TEXT,"+"uuid_tBusiness TEXT,"+"uuid_tUser TEXT,"+ "fEmployeeId TEXT,"+"fNotes TEXT,"+  "uuid_tUserType TEXT,"+ "uuid_tOnboard TEXT,"+ "fActive INTEGER,"+ "fArchived INTEGER,"+ "fVisible INTEGER,"+ "fDeleted INTEGER,"+ "fCreatedTs INTEGER,"+  "fModifiedTs INTEGER,"+  "uuid_tUser_CreatedBy TEXT,"+   "uuid_tUser_ModifiedBy TEXT,"+   "perJobViewAll INTEGER,"+"perJobCreateNew INTEGER,"+    "perJobDelete INTEGER,"+    "perJobCreatePlanned INTEGER,"+    "perJobToDoCreate INTEGER,"+    "perJobToDoEdit INTEGER,"+     "perJobToDoDelete INTEGER,"+     "perJobArchive INTEGER,"+"perJobReportGenerate INTEGER,"+"perBusCreateNew INTEGER,"+    "perBusSettingsScreenAccess INTEGER,"+    "perBusSettingsEditUser INTEGER,"+    "perBusSettingsEditTag INTEGER,"+    "perBusSettingsEditTagHeading INTEGER,"+    "perAccessDocuments INTEGER,"+    "perAssignUser INTEGER," +"perJobHideNotes INTEGER," + "fSyncStatus INTEGER," + "perJobMoveToRed INTEGER DEFAULT 1," + "perJobMoveToAmber INTEGER DEFAULT 1," + "perJobMoveToGreen INTEGER DEFAULT 1)");
            // Most flags are INTEGER. readSettingsBusiness turns some into booleans by comparing
            // with 1 and keeps others, such as fForceUpdate and the checklist flags, as raw ints.
            database.execSQL("CREATE TABLE tLoc_SettingsBusiness(" + "uuid TEXT," +"uuid_tBusiness TEXT,"+"fAutoLogout INTEGER,"+"fForceUpdate INTEGER,"+"fPromptUpdate INTEGER,"+"fDefRedDotAlert INTEGER,"+"fJobToDoListLimit INTEGER,"+"fJobUserLimit INTEGER,"+
                    "fJobTagBucketLimit INTEGER,"+"fDeleted INTEGER,"+"fTagRequired INTEGER,"+"fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+"uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+"fSyncStatus INTEGER,"+
                    "fJobToDoNfcAllowManualOverride INTEGER," + "fDailyGroupEmailAndReport INTEGER,"+"fTag1Required INTEGER,"+
                    "fTag2Required INTEGER,"+"fTag3Required INTEGER,"+ "fBlockGalleryPhoto INTEGER,"+ "fAssigneeRequired INTEGER,"+"fAssetRequired INTEGER,"+"fBlockGreenWhenChecklistNotComplete INTEGER," + "fAutoYellowWhenChecklistStart INTEGER," + "fAutoGreenWhenChecklistCompleted INTEGER," + "fJobLocationConfirm INTEGER)");
            // Small lookup table with id, uuid and name only; readUserType maps all four columns.
            database.execSQL("CREATE TABLE tLoc_UserType("+"id INTEGER,"+"uuid TEXT,"+"fName TEXT,"+"fSyncStatus INTEGER)");
            // Same shape as tLoc_UserType; readOnboard maps all four columns.
            database.execSQL("CREATE TABLE tLoc_Onboard("+"id INTEGER,"+"uuid TEXT,"+"fName TEXT,"+"fSyncStatus INTEGER)");
            // Business notices with an effective window held as fEffectiveFromTs and
            // fEffectiveToTs, plus an fArchive flag.
            database.execSQL("CREATE TABLE tLoc_NotificationBusiness(" + "uuid TEXT," + "uuid_tBusiness TEXT,"+"fTitle TEXT,"+"fBody TEXT,"+"fEffectiveFromTs INTEGER,"+"fEffectiveToTs INTEGER,"+ "fArchive INTEGER,"+
                    "fDeleted INTEGER,"+  "fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+"uuid_tUser_CreatedBy TEXT,"+ "uuid_tUser_ModifiedBy TEXT,"+"fSyncStatus INTEGER)");
            // Same shape as the business notices but with no business link and no archive flag.
            database.execSQL("CREATE TABLE tLoc_NotificationGlobal(" + "uuid TEXT,"+ "fTitle TEXT,"+"fBody TEXT,"+"fEffectiveFromTs INTEGER,"+"fEffectiveToTs INTEGER,"+    "fDeleted INTEGER,"+
                    "fCreatedTs INTEGER,"+ "fModifiedTs INTEGER,"+ "uuid_tUser_CreatedBy TEXT,"+  "uuid_tUser_ModifiedBy TEXT,"+"fSyncStatus INTEGER)");
            // id is declared last, unlike most tables. readTagHeader looks columns up by name, so
            // the position does not matter to it.
            database.execSQL("CREATE TABLE tLoc_TagHeader(" + "uuid TEXT,"+ "uuid_tBusiness TEXT,"+ "fName TEXT,"+  "fIcon TEXT,"+"fDeleted INTEGER,"+"fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+ "uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+
                    "fSyncStatus INTEGER,"+ "id INTEGER)");
            // Each tag points to its header through uuid_tTagHeader and to its business through
            // uuid_tBusiness.
            database.execSQL("CREATE TABLE tLoc_Tag("+"uuid TEXT," + "uuid_tTagHeader TEXT," + "uuid_tBusiness TEXT," + "fName TEXT," + "fVisible INTEGER," + "fDeleted INTEGER," +
                    "fCreatedTs INTEGER," + "fModifiedTs INTEGER," + "uuid_tUser_CreatedBy TEXT," + "uuid_tUser_ModifiedBy TEXT," + "fSyncStatus INTEGER)");

            // uuid is the primary key. The row links a job to a user-business membership and keeps
            // that member's fLastSeenTs for the job.
            database.execSQL("CREATE TABLE tLoc_JobUser(" + "uuid TEXT PRIMARY KEY,"+                                     "uuid_tJob TEXT,"+ "uuid_tUserBusiness TEXT,"+ "uuid_tBusiness TEXT,"+
                    "fDeleted INTEGER,"+ "fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+"uuid_tUser_CreatedBy TEXT,"+ "uuid_tUser_ModifiedBy TEXT,"+"fLastSeenTs INTEGER,"+"fSyncStatus INTEGER)");
            // Status names are stored as given; readStatus shows a stored "yellow" as "Amber"
            // without changing the row.
            database.execSQL("CREATE TABLE tLoc_Status(" + "uuid TEXT,"+"fName TEXT,"+"fDeleted INTEGER,"+ "uuid_tBusiness TEXT,"+ "fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+
                    "uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+ "fSyncStatus INTEGER)");
            // uuid is the primary key; each row links one job to one tag within a business.
            database.execSQL("CREATE TABLE tLoc_JobTag(" + "uuid TEXT PRIMARY KEY,"+ "uuid_tJob TEXT,"+ "uuid_tTag TEXT,"+  "uuid_tBusiness TEXT,"+ "fDeleted INTEGER,"+ "fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+
                    "uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+"fSyncStatus INTEGER)");
            // uuid is the primary key. reply_uuid_tSyleDor points to another row of this same
            // table, and the three AI columns are free text. The SyleDorTs column has no f prefix
            // and readSyleDor uses that exact name.
            database.execSQL("CREATE TABLE tLoc_SyleDor(" + "uuid TEXT PRIMARY KEY,"+ "uuid_tJob TEXT,"+"uuid_tUserBusiness TEXT,"+ "uuid_tBusiness TEXT,"+"fUserBusinessName TEXT,"+"uuid_tChatItemType TEXT,"+"fText TEXT,"+
                    "fFileUrl TEXT,"+"fThumbnailUrl TEXT,"+ "fVisible INTEGER,"+"SyleDorTs INTEGER,"+"fDeleted INTEGER,"+"fCreatedTs INTEGER,"+"fModifiedTs INTEGER,"+"uuid_tUser_CreatedBy TEXT,"+"uuid_tUser_ModifiedBy TEXT,"+
                    "fSyncStatus INTEGER," + "reply_uuid_tSyleDor TEXT,"+"transcript_value_ai TEXT," +"title_value_ai TEXT," +"image_value_ai TEXT)");
            // Lookup table whose uuid values are what tLoc_SyleDor stores in uuid_tChatItemType.
            database.execSQL("CREATE TABLE tLoc_ChatItemType(" + "id INTEGER,"+"uuid TEXT,"+ "fName TEXT,"+   "fSyncStatus INTEGER)");
            // sectionNaEnable and sectionNaValue come last, the same position the version 74
            // upgrade step gives them with ALTER TABLE, which always appends columns at the end.
            // The radio and yes/no values are INTEGER and readJobTodo keeps them as ints.
            database.execSQL("CREATE TABLE tLoc_JobTodo(uuid TEXT PRIMARY KEY," + "uuid_tJob TEXT," + "uuid_tBusiness TEXT," +
                    "fName TEXT," + "fDone INTEGER," + "fCompletionTs INTEGER," + "fDeleted INTEGER," + "fCreatedTs INTEGER," +
                    "fModifiedTs INTEGER," + "uuid_tUser_CreatedBy TEXT," + "uuid_tUser_ModifiedBy TEXT," + "nfcEnabled INTEGER," +
                    "nfcSerial TEXT," + "timeWindowEnabled INTEGER," + "timeWindowStartTs INTEGER," + "timeWindowEndTs INTEGER," +
                    "radioEnable INTEGER," + "radioPassValue INTEGER," + "radioFailValue INTEGER," + "radioFollowUpValue INTEGER," +
                    "notesEnable INTEGER," + "notesValue TEXT," + "fSyncStatus INTEGER," + "radioMandatory INTEGER," +
                    "nfcScanned INTEGER," + "sort_order INTEGER," + "yesnoEnable INTEGER," + "yesnoValue INTEGER," +
                    "starEnabled INTEGER," + "starValue INTEGER," + "item_type INTEGER," + "radioNaValue INTEGER," +
                    "sectionNaEnable INTEGER," + "sectionNaValue INTEGER" + ")");
            // Holds fDate and fTime as text next to the numeric fNotifTs, so the same moment can
            // be kept in both forms.
            database.execSQL("CREATE TABLE tLoc_JobNotif(uuid TEXT PRIMARY KEY," + "uuid_tJob TEXT," + "uuid_tBusiness TEXT," +
                    "uuid_tNotifRepeatType TEXT," + "fTitle TEXT," + "fDescription TEXT," + "fDate TEXT," + "fTime TEXT," +
                    "fNotifTs INTEGER," + "fEffectiveFromTs INTEGER," + "fEffectiveToTs INTEGER," + "fDeleted INTEGER," +
                    "fCreatedTs INTEGER," + "fModifiedTs INTEGER," + "uuid_tUser_CreatedBy TEXT," + "uuid_tUser_ModifiedBy TEXT," +
                    "fSyncStatus INTEGER)");
            // Lookup table whose uuid values are what tLoc_JobNotif stores in
            // uuid_tNotifRepeatType.
            database.execSQL("CREATE TABLE tLoc_NotifRepeatType(" + "uuid TEXT," + "fName TEXT," + "fSyncStatus INTEGER)");
            // Unlike most tables, this one links by integer ids (id_tBusiness, id_tUser, id_tJob)
            // instead of uuid strings.
            database.execSQL("CREATE TABLE tLoc_Log(" + "id INTEGER," + "uuid TEXT," + "id_tBusiness INTEGER," + "id_tUser INTEGER," +
                    "id_tJob INTEGER," + "fLogMessage TEXT," + "fDeleted INTEGER," + "fCreatedTs INTEGER," + "fModifiedTs INTEGER," +
                    "uuid_tUser_CreatedBy TEXT," + "uuid_tUser_ModifiedBy TEXT," + "fSyncStatus INTEGER)");
            // Same shape as tLoc_Status plus an integer id; readStatusSub maps every column.
            database.execSQL("CREATE TABLE tLoc_StatusSub(" + "id INTEGER," + "uuid TEXT," + "fName TEXT," + "fDeleted INTEGER," +
                    "uuid_tBusiness TEXT," + "fCreatedTs INTEGER," + "fModifiedTs INTEGER," + "uuid_tUser_CreatedBy TEXT," +
                    "uuid_tUser_ModifiedBy TEXT," + "fSyncStatus INTEGER)");
            // The column names here are capitalised (Uuid, Image, Url, Type, SyncStatus) and
            // readImage asks for exactly these spellings; the three link columns stay lower case.
            database.execSQL("CREATE TABLE tLoc_Image ( "
                    + "Uuid TEXT,"
                    + "Image TEXT,"
                    + "Url TEXT,"
                    + "Type TEXT,"
                    + "uuid_tChat TEXT,"
                    + "uuid_tUser TEXT,"
                    + "uuid_tJob TEXT,"
                    + "SyncStatus INTEGER)"
            );
            // Two-column table pairing a message uuid with its timestamp.
            database.execSQL("CREATE TABLE tLoc_BusinessMsg ( "
                    + "fBusinessMsg_uuid TEXT,"
                    + "fBusinessMsg_ts INTEGER)"
            );
            // AUTOINCREMENT on rowid makes SQLite hand out ever-increasing keys that are not
            // reused after a delete.
            database.execSQL("CREATE TABLE tLoc_UrlSettings ( "
                    + "rowid INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "fUrl_Image TEXT,"
                    + "fUrl_File TEXT,"
                    + "fUrl_Json TEXT,"
                    + "fLastUpdatedTs INTEGER)"
            );
            // id is AUTOINCREMENT and fSyncStatus defaults to 0, so an insert that gives only the
            // user and business uuids still gets a key and a sync value of 0.
            database.execSQL("CREATE TABLE tUserAddedToBusiness("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "uuid_tUser TEXT,"
                    + "uuid_tBusiness TEXT,"
                    + "fSyncStatus INTEGER DEFAULT 0)"
            );
            // One row per device, with the push token and a set of INTEGER on/off switches per
            // notification kind.
            database.execSQL("CREATE TABLE tDeviceTokens ( "
                    + "DeviceID TEXT,"
                    + "uuid_tUser TEXT,"
                    + "ts INTEGER,"
                    + "DeviceType TEXT,"
                    + "Notification INTEGER,"
                    + "JobCreate INTEGER,"
                    + "JobModified INTEGER,"
                    + "ColourlUpdate INTEGER,"
                    + "FlagUpdate INTEGER,"
                    + "OtherUpdate INTEGER,"
                    + "Extra TEXT," +"DeviceToken TEXT,"+ "TaskCreatedByMe INTEGER," +"TaskAssignedToMe INTEGER)"
            );
            // The table name has no underscore after tLoc; the DROP in onUpgrade uses the same
            // spelling. It keeps a test and a live URL and token type per endpoint.
            database.execSQL("CREATE TABLE tLocApiEndPoint ( "
                    + "id INTEGER,"
                    + "uuid TEXT,"
                    + "description TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "url_test TEXT,"
                    + "url_live TEXT,"
                    + "io_type TEXT,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "tokentype_live TEXT,"
                    + "tokentype_test TEXT)"

            );
            // Holds a whole notification as JSON text next to its uuid, creation time and
            // business.
            database.execSQL("CREATE TABLE tLoc_PendingNotification ( "
                    + "uuid TEXT,"
                    + "json TEXT,"
                    + "fCreatedTs INTEGER,"
                    + "uuid_tBusiness TEXT)"
            );
            // uuid is the primary key while id is a plain INTEGER column, so two rows may share an
            // id but never a uuid.
            database.execSQL("CREATE TABLE tLoc_JobUserAssigned ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tJob TEXT,"
                    + "uuid_tUser TEXT,"
                    + "uuid_tBusiness TEXT,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "fLastSeenTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // Log of job views. There is no primary key, so the same uuid can be stored twice.
            database.execSQL("CREATE TABLE tLoc_Log_JobViewedUser ( "
                    + "id INTEGER,"
                    + "uuid TEXT,"
                    + "uuid_tUser TEXT,"
                    + "uuid_tBusiness TEXT,"
                    + "uuid_tJob TEXT,"
                    + "fViewedTs INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // Log of business views, with the same layout as the job view log minus uuid_tJob.
            database.execSQL("CREATE TABLE tLoc_Log_BusinessViewedUser ( "
                    + "id INTEGER,"
                    + "uuid TEXT,"
                    + "uuid_tUser TEXT,"
                    + "uuid_tBusiness TEXT,"
                    + "fViewedTs INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // Three INTEGER preference columns sit next to fDeleted; readUserGdpr keeps all four
            // as ints.
            database.execSQL("CREATE TABLE tLoc_Log_UserGdpr ( "
                    + "id INTEGER,"
                    + "uuid TEXT,"
                    + "uuid_tUser TEXT,"
                    + "fCreatedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "fDeleted INTEGER,"
                    + "fReceiveAccountUpdates INTEGER,"
                    + "fReceiveGroupTaskUpdates INTEGER,"
                    + "fReceiveProductFeatureUpdates INTEGER,"
                    + "fSyncStatus INTEGER)"
            );
            // uuid is the primary key. fTime_ms holds a duration in milliseconds, and
            // fCost_decimal is declared INTEGER but readTimeCost reads it with getDouble.
            database.execSQL("CREATE TABLE tLoc_JobTimeCost ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tBusiness TEXT,"
                    + "uuid_tJob TEXT,"
                    + "uuid_tUser TEXT,"
                    + "fTitle TEXT,"
                    + "fDescription TEXT,"
                    + "fOfficialTs INTEGER,"
                    + "fTime_ms INTEGER,"
                    + "fCost_std_currency_code TEXT,"
                    + "fCost_decimal INTEGER,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // Currency reference data keyed by nothing; code, number and symbol are all text.
            database.execSQL("CREATE TABLE tLoc_Currency ( "
                    + "code TEXT,"
                    + "number TEXT,"
                    + "symbol TEXT,"
                    + "snapfix_supported INTEGER,"
                    + "name TEXT,"
                    + "entity TEXT)"
            );
            // IF NOT EXISTS leaves an existing table and its rows in place instead of raising an
            // error; the tables from here on use it, apart from tLoc_contacts.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_JobTodoMedia ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tJobTodo TEXT,"
                    + "uuid_tJob TEXT,"
                    + "uuid_tBusiness TEXT,"
                    + "fType TEXT,"
                    + "media_url TEXT,"
                    + "thumb_url TEXT,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // Links a job to an asset by uuid_assetMain; uuid is the primary key.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_JobAsset ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tJob TEXT,"
                    + "uuid_assetMain TEXT,"
                    + "uuid_tBusiness TEXT,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // action is an INTEGER, and readLogSyleDorReaction keeps it as a raw int.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_Log_SyleDor_Reaction ( "
                    + "id INTEGER,"
                    + "uuid TEXT,"
                    + "uuid_tUser TEXT,"
                    + "uuid_tSyleDor TEXT,"
                    + "reaction_character TEXT,"
                    + "action INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // Holds the current reactions, while the log table above records each reaction action;
            // uuid is the primary key here but not in the log.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_SyleDor_Reaction ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tUser TEXT,"
                    + "uuid_tSyleDor TEXT,"
                    + "reaction_character TEXT,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // Two columns only, pairing a message uuid with its transcript text; no read method
            // here touches it.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_Voice_Transcript ( "
                    + "uuid_tSyleDor TEXT,"
                    + "voice_transcript_text TEXT)"
            );
            // The two rule link columns are declared INTEGER, yet readJobAttribute reads them with
            // getString into uuid fields.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_JobAttribute ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tJob TEXT,"
                    + "fName TEXT,"
                    + "atCategory TEXT,"
                    + "atKey TEXT,"
                    + "atValue TEXT,"
                    + "sort_order INTEGER,"
                    + "valType TEXT,"
                    + "fOrigin TEXT,"
                    + "fInActive INTEGER,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "uuid_tParentJobAttributeRule INTEGER,"
                    + "uuid_tBusinessJobAttributeRule INTEGER,"
                    + "fSyncStatus INTEGER)"
            );
            // A link between two jobs, each side with its own job and business uuid, so a link can
            // span two businesses.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_JobJobLink ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tJob_a TEXT,"
                    + "uuid_tJob_b TEXT,"
                    + "uuid_tBusiness_a TEXT,"
                    + "uuid_tBusiness_b TEXT,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // This rule table has no fSyncStatus column, and readParentJobAttributeRule reads
            // none.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_ParentJobAttributeRule ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tParent TEXT,"
                    + "atCategory TEXT,"
                    + "atKey TEXT,"
                    + "atKeyUnique INTEGER,"
                    + "atValueUnique INTEGER,"
                    + "atMandatory INTEGER,"
                    + "sort_order INTEGER,"
                    + "valType TEXT,"
                    + "fOrigin TEXT,"
                    + "fInActive INTEGER,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT)"
            );
            // Same rule columns as the parent rules, keyed to a business and with an fSyncStatus
            // column that readBusinessJobAttributeRule maps.
            database.execSQL("CREATE TABLE IF NOT EXISTS tLoc_BusinessJobAttributeRule ( "
                    + "id INTEGER,"
                    + "uuid TEXT PRIMARY KEY,"
                    + "uuid_tBusiness TEXT,"
                    + "atCategory TEXT,"
                    + "atKey TEXT,"
                    + "atKeyUnique INTEGER,"
                    + "atValueUnique INTEGER,"
                    + "atMandatory INTEGER,"
                    + "sort_order INTEGER,"
                    + "valType TEXT,"
                    + "fOrigin TEXT,"
                    + "fInActive INTEGER,"
                    + "fDeleted INTEGER,"
                    + "fCreatedTs INTEGER,"
                    + "fModifiedTs INTEGER,"
                    + "fServerTs INTEGER,"
                    + "uuid_tUser_CreatedBy TEXT,"
                    + "uuid_tUser_ModifiedBy TEXT,"
                    + "fSyncStatus INTEGER)"
            );
            // phone holds all numbers of a contact as one comma-joined string and profiles holds a
            // JSON object; queryContacts splits and parses them back.
            database.execSQL("CREATE TABLE tLoc_contacts (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "contact_id INTEGER, " +
                    "name TEXT, " +
                    "phone TEXT, " +
                    "profiles TEXT" +
                    ")"
            );

        }

        /**
         * Overriding this stops SQLiteOpenHelper's default downgrade, which throws. Here it only
         * logs, after which the helper stamps the file with version 76 and leaves the schema as it
         * was.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e("Downgrade Called","old Version"+oldVersion);
        }

        /**
         * The file's stored version is below 76. A logged-in user on version 73 or later keeps
         * their data and gets column changes in place; every other case drops all tables and
         * rebuilds them empty. This runs inside the helper's transaction, so a failing statement
         * rolls back the schema changes.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Logged at error level so it shows under default log filters.
            Log.e("Upgrade Called","New Version"+newVersion);
            // Sent at the start of every upgrade, before the branch is chosen, so it is reported
            // on both the migrate and the reset path.
            AnalyticsTracker.getInstance().logLogout(LocalDatabase.this.context);
            // Reloaded here because onUpgrade runs inside the constructor's getWritableDatabase
            // call, before the constructor has assigned SpUserDetails.
            SpUserDetails = LocalDatabase.this.context.getSharedPreferences("gmail.com.snapfixapp_preferences",Context.MODE_PRIVATE);
            // Set by each upgrade step that runs; it controls whether setMigrationRequired(true)
            // is called below.
            boolean is_migration_data_exist = false;

            // Null during a first-time open for the same reason as SpUserDetails, so it is built
            // here.
            if(migrationTracker == null){
                migrationTracker = new PreferenceStore(LocalDatabase.this.context);
            }

            // Reports both version numbers, for example 74 and 76.
            AnalyticsTracker.getInstance().logDbMigration(LocalDatabase.this.context, oldVersion, newVersion);

            // Migrate in place only if the old file is version 73 or later and the "LoggedId" flag
            // is true. Version 72 or below, or a logged-out user, takes the reset branch. For
            // example oldVersion 74 with "LoggedId" true migrates; 74 with it false resets.
            if(oldVersion > 72 && SpUserDetails.getBoolean("LoggedId", false)) {
                ArrayList<MigrationData> migrationData = new ArrayList<>();
                Map<String, String> currentTs = new HashMap<>();
                Map<String, String> originalTs = new HashMap<>();

                // The steps are chained: each one raises oldVersion so the next if also runs in
                // this same call. From 73 all three steps run; from 75 only the last runs.
                if (oldVersion == 73) {
                    // SQLite fills existing rows with the DEFAULT, so every membership present
                    // before the upgrade reads perJobHideNotes as 0 and so as false.
                    db.execSQL("ALTER TABLE tLoc_UserBusiness ADD COLUMN perJobHideNotes INTEGER DEFAULT 0");
                    // The record names the server table and column and carries the date given;
                    // each step adds one record.
                    migrationTracker.addMigrationData(new MigrationData("tPri_UserBusiness",
                            "perJobHideNotes",
                            DateUtils.parseDate("16/04/2024")));
                    // Without this assignment the 74 step would be skipped for a file that started
                    // at 73.
                    oldVersion = 74;
                    is_migration_data_exist = true;
                }

                if (oldVersion == 74) {
                    // Existing checklist rows get sectionNaEnable 0, read as false.
                    db.execSQL("ALTER TABLE tLoc_JobTodo ADD COLUMN sectionNaEnable INTEGER DEFAULT 0");
                    // Existing rows get sectionNaValue 1, which readJobTodo passes on as the int
                    // 1.
                    db.execSQL("ALTER TABLE tLoc_JobTodo ADD COLUMN sectionNaValue INTEGER DEFAULT 1");

                    // Both new columns go into a single record as a comma-separated list.
                    migrationTracker.addMigrationData(new MigrationData("tPri_JobTodo",
                            "sectionNaEnable,sectionNaValue",
                            DateUtils.parseDate("01/07/2024")));
                    // Lets the 75 step run next in this call.
                    oldVersion = 75;
                    is_migration_data_exist = true;
                }

                // The last step, so it leaves oldVersion as it is. A file starting at 73, 74 or 75
                // always reaches it.
                if (oldVersion == 75) {
                    // DEFAULT 1 here matches the default in onCreate, so upgraded and fresh
                    // installs give old rows the same permission value.
                    db.execSQL("ALTER TABLE tLoc_UserBusiness ADD COLUMN perJobMoveToRed INTEGER DEFAULT 1");
                    db.execSQL("ALTER TABLE tLoc_UserBusiness ADD COLUMN perJobMoveToAmber INTEGER DEFAULT 1");
                    db.execSQL("ALTER TABLE tLoc_UserBusiness ADD COLUMN perJobMoveToGreen INTEGER DEFAULT 1");
                    migrationTracker.addMigrationData(new MigrationData("tPri_UserBusiness",
                            "perJobMoveToRed,perJobMoveToAmber,perJobMoveToGreen",
                            DateUtils.parseDate("01/09/2024")));
                    // Only this step raises this extra flag, so every in-place upgrade to 76
                    // raises it, since each one reaches this step.
                    migrationTracker.setRoomMigrationRequired();
                    is_migration_data_exist = true;
                }

                // With oldVersion from 73 to 75 at least one step has run, so the flag is always
                // true by this point on the migrate path.
                if(is_migration_data_exist) {
                    migrationTracker.setMigrationRequired(true);
                }
                // The success event is sent only with a context and only on the migrate path; the
                // reset path sends no such event.
                if(LocalDatabase.this.context!=null) {
                    AnalyticsTracker.getInstance().logEvent(LocalDatabase.this.context, "s_db_migration_success");
                }
            }else {

                // Reset path. The session keys are blanked and "LoggedId" set false before the
                // tables go (onCreate then makes them again, empty), so after this upgrade no user
                // is logged in. apply() writes asynchronously and is not reverted if a DROP below
                // throws and the transaction rolls back.
                SharedPreferences.Editor editor = SpUserDetails.edit();
                editor.putString("UserUUID", "");
                editor.putString("Username", "");
                editor.putString("Name", "");
                editor.putString("Image", "");
                editor.putBoolean("LoggedId", false);
                editor.putLong("LoginTs", 0);
                editor.putString("DeviceToken", "");
                editor.apply();

                // IF EXISTS makes each drop a no-op when the table is missing. Every table that
                // onCreate makes with a plain CREATE TABLE must be dropped here, or onCreate below
                // fails with "table already exists" and the upgrade rolls back.
                db.execSQL("DROP TABLE IF EXISTS tLoc_Job");
                db.execSQL("DROP TABLE IF EXISTS tLoc_User");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Business");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Parent");
                db.execSQL("DROP TABLE IF EXISTS tLoc_UserBusiness");
                db.execSQL("DROP TABLE IF EXISTS tLoc_SettingsBusiness");
                db.execSQL("DROP TABLE IF EXISTS tLoc_UserType");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Onboard");
                db.execSQL("DROP TABLE IF EXISTS tLoc_NotificationBusiness");
                db.execSQL("DROP TABLE IF EXISTS tLoc_NotificationGlobal");
                db.execSQL("DROP TABLE IF EXISTS tLoc_TagHeader");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Tag");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobUser");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Status");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobTag");
                db.execSQL("DROP TABLE IF EXISTS tLoc_SyleDor");
                db.execSQL("DROP TABLE IF EXISTS tLoc_ChatItemType");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobTodo");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobNotif");
                db.execSQL("DROP TABLE IF EXISTS tLoc_NotifRepeatType");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Log");
                db.execSQL("DROP TABLE IF EXISTS tLoc_StatusSub");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Image");
                db.execSQL("DROP TABLE IF EXISTS tLoc_BusinessMsg");
                db.execSQL("DROP TABLE IF EXISTS tLoc_UrlSettings");
                db.execSQL("DROP TABLE IF EXISTS tUserAddedToBusiness");
                db.execSQL("DROP TABLE IF EXISTS tDeviceTokens");
                db.execSQL("DROP TABLE IF EXISTS tLocApiEndPoint");
                db.execSQL("DROP TABLE IF EXISTS tLoc_PendingNotification");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobUserAssigned");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Log_JobViewedUser");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Log_BusinessViewedUser");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Log_UserGdpr");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobTimeCost");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Currency");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobTodoMedia");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobAsset");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Log_SyleDor_Reaction");
                db.execSQL("DROP TABLE IF EXISTS tLoc_SyleDor_Reaction");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobAsset");
                db.execSQL("DROP TABLE IF EXISTS tLoc_Voice_Transcript");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobAttribute");
                db.execSQL("DROP TABLE IF EXISTS tLoc_JobJobLink");
                db.execSQL("DROP TABLE IF EXISTS tLoc_ParentJobAttributeRule");
                db.execSQL("DROP TABLE IF EXISTS tLoc_BusinessJobAttributeRule");
                db.execSQL("DROP TABLE IF EXISTS tLoc_contacts");
                // Builds the current schema on the now empty file, so after a reset the tables
                // exist but hold no rows.
                onCreate(db);
            }
        }
    }//End of create tables
    /**
     * Closes the shared connection and clears the field. A second call finds database null; the
     * resulting exception is caught and its stack trace printed.
     */
    public void close(){
        try{
            database.close();
            database = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Maps the row at the cursor's current position and never moves the cursor; the caller does
     * the stepping. A column that is NULL comes back as 0 from getInt or getLong and as null from
     * getString.
     */
    private User readUser(Cursor cursor){
        User user=new User();
        user.setId(cursor.getInt(cursor.getColumnIndex("id")));
        user.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        user.setUsername(cursor.getString(cursor.getColumnIndex("fUsername")));
        user.setCountryCode(cursor.getInt(cursor.getColumnIndex("fCountryCode")));
        // Read as a long because an int tops out at 2,147,483,647, which an 11-digit mobile number
        // such as 35312345678 exceeds.
        user.setMobile(cursor.getLong(cursor.getColumnIndex("fMobile")));
        user.setPassword(cursor.getString(cursor.getColumnIndex("fPassword")));
        user.setName(cursor.getString(cursor.getColumnIndex("fName")));
        user.setAddress(cursor.getString(cursor.getColumnIndex("fAddress")));
        user.setImage(cursor.getString(cursor.getColumnIndex("fImage")));
        user.setNotes(cursor.getString(cursor.getColumnIndex("fNotes")));
        // Booleans are stored as INTEGER and only the value 1 counts as true: 1 gives true, while
        // 0, 2 or NULL give false.
        user.setRedDotAlert(cursor.getInt(cursor.getColumnIndex("fRedDotAlert"))==1);
        user.setRegistered(cursor.getInt(cursor.getColumnIndex("fRegistered"))==1);
        user.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        user.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        user.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        user.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        user.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        user.setfLogging(cursor.getInt(cursor.getColumnIndex("fLogging"))==1);
        user.setfFastLoginProcess(cursor.getInt(cursor.getColumnIndex("fFastLoginProcess"))==1);

        user.setMobileVerified(cursor.getInt(cursor.getColumnIndex("mobile_verified"))==1);
        user.setEmailVerified(cursor.getInt(cursor.getColumnIndex("email_verified"))==1);
        user.setFirstName(cursor.getString(cursor.getColumnIndex("fFirstName")));
        user.setLastName(cursor.getString(cursor.getColumnIndex("fLastName")));
        user.setStaffUsername(cursor.getString(cursor.getColumnIndex("staff_username")));

        // fSyncStatus stays a plain int instead of a boolean.
        user.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return user;
    }
    /**
     * Returns every user row as a new list, which is empty when the table is empty or the query
     * fails.
     */
    public ArrayList<User> queryUsers() {
        ArrayList<User> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            // No WHERE or ORDER BY: every column of every row is read, in the order SQLite returns
            // them.
            cursor = database.rawQuery("SELECT * FROM tLoc_User", null);
            if (cursor != null) {
                // moveToFirst returns false on an empty table, so the loop body never runs and the
                // list stays empty.
                if (cursor.moveToFirst()) {
                    do {
                        User localData = readUser(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            // Only the error message is logged, and the rows read before the failure are still
            // returned. If the third row throws, the caller gets the first two.
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            // Runs on success and on failure alike, so the cursor is always released.
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }


    /**
     * Returns one page of at most 20000 jobs starting after offset rows. With 45000 rows, offsets
     * 0, 20000 and 40000 return 20000, 20000 and 5000 jobs.
     */
    public ArrayList<Job> queryJobsPage(int offset) {
        ArrayList<Job> oData = new ArrayList<>();
        Cursor cursor = null;

        // offset is an int, so the concatenated text can only hold a number.
        String SQL = "SELECT * FROM tLoc_Job LIMIT 20000 OFFSET '"+offset+"'";
        try {
            cursor = database.rawQuery(SQL, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Passing null makes readJob build a new Job for each row instead of
                        // refilling one object.
                        Job localData = readJob(null,cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }



    /**
     * Reads every tag header into a new list, with the same empty-on-failure and partial-on-error
     * behaviour as queryUsers.
     */
    public ArrayList<TagHeader> queryTagHeaders() {
        ArrayList<TagHeader> oData = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_TagHeader", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        TagHeader localData = readTagHeader(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Public so that callers stepping through their own cursor can map a tLoc_TagHeader row; it
     * reads the id column last, matching where the schema puts it.
     */
    public TagHeader readTagHeader(Cursor cursor){

        TagHeader tagHeader=new TagHeader();
        tagHeader.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        tagHeader.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        tagHeader.setName(cursor.getString(cursor.getColumnIndex("fName")));
        tagHeader.setIcon(cursor.getString(cursor.getColumnIndex("fIcon")));
        // Only a stored 1 counts as deleted.
        tagHeader.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        tagHeader.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        tagHeader.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        tagHeader.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        tagHeader.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        tagHeader.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        // An id that is NULL reads back as 0.
        tagHeader.setId(cursor.getInt(cursor.getColumnIndex("id")));

        return tagHeader;
    }

    /**
     * Fills the job passed in, or a new one when it is null, and returns it. When an existing job
     * is passed, each field set below is overwritten from the row, and any field not set here
     * keeps its old value.
     */
    public Job readJob(Job job, Cursor cursor){
        if(job==null){
            job=new Job();
        }
        job.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        job.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        job.setUuid_tUserBusiness(cursor.getString(cursor.getColumnIndex("uuid_tUserBusiness")));
        job.setUuid_tStatus(cursor.getString(cursor.getColumnIndex("uuid_tStatus")));
        job.setUuid_tStatusSub(cursor.getString(cursor.getColumnIndex("uuid_tStatusSub")));
        job.setfTitle(cursor.getString(cursor.getColumnIndex("fTitle")));
        job.setfDescription(cursor.getString(cursor.getColumnIndex("fDescription")));
        job.setfImage(cursor.getString(cursor.getColumnIndex("fImage")));
        // REAL columns are read as doubles, so coordinates keep their decimal places.
        job.setLat(cursor.getDouble(cursor.getColumnIndex("fLat")));
        job.setLng(cursor.getDouble(cursor.getColumnIndex("fLng")));
        // Archived, visible and locked are each true only when the stored value is 1.
        job.setArchived(cursor.getInt(cursor.getColumnIndex("fArchived"))==1);
        job.setVisible(cursor.getInt(cursor.getColumnIndex("fVisible"))==1);
        job.setLocked(cursor.getInt(cursor.getColumnIndex("fLocked"))==1);
        job.setJobTs(cursor.getLong(cursor.getColumnIndex("fJobTs")));
        job.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        job.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        job.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        job.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        job.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        job.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        // fImgRes is kept as an int.
        job.setImageRes(cursor.getInt(cursor.getColumnIndex("fImgRes")));
        job.setLastSeenTs(cursor.getLong(cursor.getColumnIndex("fLastSeenTs")));
        // fDataChanged and fCreated become booleans in the same way as the other flags.
        job.setDataChanged(cursor.getInt(cursor.getColumnIndex("fDataChanged"))==1);
        job.setCreated(cursor.getInt(cursor.getColumnIndex("fCreated"))==1);
        // The fSyleDorModifiedTs column feeds the job's "any modified" timestamp; the column and
        // setter names differ.
        job.setAnyModifiedTs(cursor.getLong(cursor.getColumnIndex("fSyleDorModifiedTs")));
        job.setfJobReference(cursor.getString(cursor.getColumnIndex("fJobReference")));
        job.setFlag(cursor.getInt(cursor.getColumnIndex("fFlag"))==1);
        job.setfLargeTextTitle(cursor.getString(cursor.getColumnIndex("fLargeTextTitle")));
        job.setfVideoHeader(cursor.getInt(cursor.getColumnIndex("fVideoHeader"))==1);
        job.setfArchivedTs(cursor.getLong(cursor.getColumnIndex("fArchivedTs")));
        job.setfDeletedTs(cursor.getLong(cursor.getColumnIndex("fDeletedTs")));
        job.setUuid_tUser_ArchivedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ArchivedBy")));
        job.setUuid_tUser_DeletedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_DeletedBy")));
        // Each colour has its own timestamp and its own user uuid, set by the three pairs of calls
        // here and further down.
        job.setfRedTs(cursor.getLong(cursor.getColumnIndex("fRedTs")));
        job.setfAmberTs(cursor.getLong(cursor.getColumnIndex("fAmberTs")));
        job.setfGreenTs(cursor.getLong(cursor.getColumnIndex("fGreenTs")));
        // The priority is a plain int; NULL reads as 0.
        job.setfPriorityNumber(cursor.getInt(cursor.getColumnIndex("fPriorityNumber")));
        job.setUuid_tUser_Red(cursor.getString(cursor.getColumnIndex("uuid_tUser_Red")));
        job.setUuid_tUser_Amber(cursor.getString(cursor.getColumnIndex("uuid_tUser_Amber")));
        job.setUuid_tUser_Green(cursor.getString(cursor.getColumnIndex("uuid_tUser_Green")));
        job.setSearch_text(cursor.getString(cursor.getColumnIndex("search_text")));
        job.setUuidSchedulePlanned(cursor.getString(cursor.getColumnIndex("uuid_schedule_planned")));
        job.setUuidScheduleOrigin(cursor.getString(cursor.getColumnIndex("uuid_schedule_origin")));
        job.setTodoSignatureRequired( cursor.getInt(cursor.getColumnIndex("fTodoSignatureRequired"))==1);
        job.setEnableTaskReminder( cursor.getInt(cursor.getColumnIndex("fEnableTaskReminder"))==1);
        // jobType, imageGenAI and titleGenAI are public int fields set directly rather than
        // through setters.
        job.jobType = cursor.getInt(cursor.getColumnIndex("enum_JobType"));
        job.setUuidUserEnableTaskReminder( cursor.getString(cursor.getColumnIndex("uuid_tUserEnableTaskReminder")));
        job.imageGenAI = cursor.getInt(cursor.getColumnIndex("image_gen_ai"));
        job.titleGenAI = cursor.getInt(cursor.getColumnIndex("title_gen_ai"));
        // The transcript may be NULL and then stays null on the job.
        job.setTranscriptValueAI(cursor.getString(cursor.getColumnIndex("transcript_value_ai")));

        // Both range values are milliseconds held as longs; for example 32400000 after midnight is
        // 09:00 and a duration of 3600000 is one hour.
        job.setTimerange_startAfterMidnightMs(cursor.getLong(cursor.getColumnIndex("timerange_startAfterMidnightMs")));
        job.setTimerange_durationMs(cursor.getLong(cursor.getColumnIndex("timerange_durationMs")));
        return job;
    }
    /**
     * Reads every business into a new list; on an error the rows read so far are returned after
     * the message is logged.
     */
    public ArrayList<Business> queryBusinesses() {
        ArrayList<Business> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_Business", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Business localData = readBusiness(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Public mapper for one tLoc_Business row at the cursor's current position.
     */
    public Business readBusiness(Cursor cursor){
        Business business=new Business();
        business.setId(cursor.getInt(cursor.getColumnIndex("id")));
        business.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        business.setUuid_tParent(cursor.getString(cursor.getColumnIndex("uuid_tParent")));
        business.setName(cursor.getString(cursor.getColumnIndex("fName")));
        business.setAddress(cursor.getString(cursor.getColumnIndex("fAddress")));
        business.setContact(cursor.getString(cursor.getColumnIndex("fContact")));
        business.setPhone(cursor.getString(cursor.getColumnIndex("fPhone")));
        business.setEmail(cursor.getString(cursor.getColumnIndex("fEmail")));
        business.setWebsite(cursor.getString(cursor.getColumnIndex("fWebsite")));
        business.setfImage(cursor.getString(cursor.getColumnIndex("fImage")));
        business.setGuideJson(cursor.getString(cursor.getColumnIndex("fGuideJson")));
        business.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        // fInActive becomes true only for a stored 1.
        business.setfInActive( cursor.getInt(cursor.getColumnIndex("fInActive"))==1);
        business.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        business.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        business.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        business.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        business.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        // The column name ends in a capital S, "fLastSeenTS", unlike fLastSeenTs in the job
        // tables, and must be spelled exactly so.
        business.setLastSeenTS(cursor.getLong(cursor.getColumnIndex("fLastSeenTS")));
        // The recent_job_chat_ts column feeds setRecentSyleDorTs; the two names differ.
        business.setRecentSyleDorTs(cursor.getLong(cursor.getColumnIndex("recent_job_chat_ts")));
        // is_all_job_loaded is passed on as an int, not compared with 1, so values other than 0
        // and 1 survive.
        business.setIsAllJobLoaded((cursor.getInt(cursor.getColumnIndex("is_all_job_loaded"))));
        // The offset column is read into the business so a caller can resume paging from it.
        business.setOffset(cursor.getInt(cursor.getColumnIndex("offset")));
        // The business type is kept as the stored text.
        business.setEnum_businessType(cursor.getString(cursor.getColumnIndex("enum_BusinessType")));

        return business;
    }

    /**
     * Reads every parent row; an empty table gives an empty list.
     */
    public ArrayList<Parent> queryParents() {
        ArrayList<Parent> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_Parent", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Parent parent = readParent(cursor);
                        oData.add(parent);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_Parent row at the cursor's current position.
     */
    public Parent readParent(Cursor cursor){
        Parent parent =new Parent();
        parent.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        parent.setfName(cursor.getString(cursor.getColumnIndex("fName")));

        parent.setfAddress(cursor.getString(cursor.getColumnIndex("fAddress")));
        // Only a stored 1 marks the parent deleted.
        parent.setfDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);

        parent.setfCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        parent.setfModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));

        parent.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        parent.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));

        // The sync status stays an int.
        parent.setfSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        parent.setfCustomerType(cursor.getString(cursor.getColumnIndex("fCustomerType")));
        parent.setfCustomerTypeTs(cursor.getLong(cursor.getColumnIndex("fCustomerTypeTs")));
        parent.setfImage(cursor.getString(cursor.getColumnIndex("fImage")));

        // The parent_admin column feeds setAccountAdmin; true only for a stored 1.
        parent.setAccountAdmin(cursor.getInt(cursor.getColumnIndex("parent_admin"))==1);
        // The address parts are written straight into the object returned by getBasicAddress
        // instead of through setters on the parent.
        parent.getBasicAddress().fAddress1=cursor.getString(cursor.getColumnIndex("fAddress1"));
        parent.getBasicAddress().fAddress2=cursor.getString(cursor.getColumnIndex("fAddress2"));
        parent.getBasicAddress().fPostalCode=cursor.getString(cursor.getColumnIndex("fPostalCode"));
        parent.getBasicAddress().fCity=cursor.getString(cursor.getColumnIndex("fCity"));
        parent.getBasicAddress().fState=cursor.getString(cursor.getColumnIndex("fState"));
        parent.getBasicAddress().stdCountries =cursor.getString(cursor.getColumnIndex("std_countries"));
        parent.setRegion(cursor.getString(cursor.getColumnIndex("region")));

        parent.setPhpBaseUrl(cursor.getString(cursor.getColumnIndex("php_base_url")));
        parent.setPyBaseUrl(cursor.getString(cursor.getColumnIndex("py_base_url")));
        // Public int field set directly, so any stored number is kept as it is.
        parent.displayUserContactData = cursor.getInt(cursor.getColumnIndex("display_user_contact_data"));
        return parent;
    }

    /**
     * Reads every membership row into a new list.
     */
    public ArrayList<UserBusiness> queryUserBusinesses() {
        ArrayList<UserBusiness> oData = new ArrayList<>();

        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_UserBusiness", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        UserBusiness localData = readUserBusiness(cursor);

                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Private mapper for one tLoc_UserBusiness row, used by queryUserBusinesses.
     */
    private UserBusiness readUserBusiness(Cursor cursor){
        UserBusiness userBusiness=new UserBusiness();
        userBusiness.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        userBusiness.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        userBusiness.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        userBusiness.setEmployeeId(cursor.getString(cursor.getColumnIndex("fEmployeeId")));
        userBusiness.setNotes(cursor.getString(cursor.getColumnIndex("fNotes")));
        userBusiness.setUuid_tUserType(cursor.getString(cursor.getColumnIndex("uuid_tUserType")));
        userBusiness.setUuid_tOnboard(cursor.getString(cursor.getColumnIndex("uuid_tOnboard")));
        // Active, archived, visible and deleted are each true only for a stored 1.
        userBusiness.setActive( cursor.getInt(cursor.getColumnIndex("fActive"))==1);
        userBusiness.setArchived( cursor.getInt(cursor.getColumnIndex("fArchived"))==1);
        userBusiness.setVisible(cursor.getInt(cursor.getColumnIndex("fVisible"))==1);
        userBusiness.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        userBusiness.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        userBusiness.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        userBusiness.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        userBusiness.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        userBusiness.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        // Every permission below is a boolean that is true only when the column holds 1, so NULL
        // or 0 both deny.
        userBusiness.setPerJobCreateNew( cursor.getInt(cursor.getColumnIndex("perJobCreateNew"))==1);
        userBusiness.setPerJobDelete( cursor.getInt(cursor.getColumnIndex("perJobDelete"))==1);
        userBusiness.setPerJobViewAll( cursor.getInt(cursor.getColumnIndex("perJobViewAll"))==1);
        userBusiness.setPerJobCreatePlanned( cursor.getInt(cursor.getColumnIndex("perJobCreatePlanned"))==1);
        userBusiness.setPerJobToDoCreate( cursor.getInt(cursor.getColumnIndex("perJobToDoCreate"))==1);
        userBusiness.setPerJobToDoDelete( cursor.getInt(cursor.getColumnIndex("perJobToDoDelete"))==1);
        userBusiness.setPerJobToDoEdit( cursor.getInt(cursor.getColumnIndex("perJobToDoEdit"))==1);
        userBusiness.setPerJobArchive( cursor.getInt(cursor.getColumnIndex("perJobArchive"))==1);
        userBusiness.setPerJobReportGenerate( cursor.getInt(cursor.getColumnIndex("perJobReportGenerate"))==1);
        userBusiness.setPerBusCreateNew( cursor.getInt(cursor.getColumnIndex("perBusCreateNew"))==1);
        userBusiness.setPerBusSettingsEditUser( cursor.getInt(cursor.getColumnIndex("perBusSettingsEditUser"))==1);
        userBusiness.setPerBusSettingsScreenAccess( cursor.getInt(cursor.getColumnIndex("perBusSettingsScreenAccess"))==1);
        userBusiness.setPerBusSettingsEditTag( cursor.getInt(cursor.getColumnIndex("perBusSettingsEditTag"))==1);
        userBusiness.setPerBusSettingsEditTagHeading( cursor.getInt(cursor.getColumnIndex("perBusSettingsEditTagHeading"))==1);

        userBusiness.setPerAccessDocuments( cursor.getInt(cursor.getColumnIndex("perAccessDocuments"))==1);
        userBusiness.setPerAssignUser( cursor.getInt(cursor.getColumnIndex("perAssignUser"))==1);
        // Memberships that existed before the version 74 upgrade read 0 here from the column
        // default and so get false.
        userBusiness.setPerJobHideNotes( cursor.getInt(cursor.getColumnIndex("perJobHideNotes"))==1);
        return userBusiness;
    }

    /**
     * Reads every settings row into a new list.
     */
    public ArrayList<SettingsBusiness> querySettingsBusinesses() {
        ArrayList<SettingsBusiness> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_SettingsBusiness", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SettingsBusiness localData =readSettingsBusiness(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_SettingsBusiness row; some flags become booleans and others stay ints, as set
     * out below.
     */
    public SettingsBusiness readSettingsBusiness(Cursor cursor){
        SettingsBusiness settingsBusiness=new SettingsBusiness();
        settingsBusiness.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        settingsBusiness.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        settingsBusiness.setAutoLogout(cursor.getInt(cursor.getColumnIndex("fAutoLogout"))==1);
        // fForceUpdate and fPromptUpdate are kept as ints, unlike fAutoLogout just above, which is
        // compared with 1.
        settingsBusiness.setForceUpdate(cursor.getInt(cursor.getColumnIndex("fForceUpdate")));
        settingsBusiness.setPromptUpdate(cursor.getInt(cursor.getColumnIndex("fPromptUpdate")));
        settingsBusiness.setDefRedDotAlert( cursor.getInt(cursor.getColumnIndex("fDefRedDotAlert"))==1);
        // The three limits are plain ints; NULL reads as 0.
        settingsBusiness.setJobToDoListLimit(cursor.getInt(cursor.getColumnIndex("fJobToDoListLimit")));
        settingsBusiness.setJobUserLimit(cursor.getInt(cursor.getColumnIndex("fJobUserLimit")));
        settingsBusiness.setJobTagBucketLimit(cursor.getInt(cursor.getColumnIndex("fJobTagBucketLimit")));
        settingsBusiness.setDeleted( cursor.getInt(cursor.getColumnIndex("fDeleted"))==1 );
        settingsBusiness.setfTagRequired( cursor.getInt(cursor.getColumnIndex("fTagRequired"))==1);
        settingsBusiness.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        settingsBusiness.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        settingsBusiness.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        settingsBusiness.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        settingsBusiness.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        // Kept as an int rather than a boolean.
        settingsBusiness.setfJobToDoNfcAllowManualOverride(cursor.getInt(cursor.getColumnIndex("fJobToDoNfcAllowManualOverride")));
        settingsBusiness.setDailyGroupEmailAndReport(cursor.getInt(cursor.getColumnIndex("fDailyGroupEmailAndReport")));
        // The three per-slot tag requirements are booleans, true only for a stored 1.
        settingsBusiness.setTag1Required(cursor.getInt(cursor.getColumnIndex("fTag1Required"))==1);
        settingsBusiness.setTag2Required(cursor.getInt(cursor.getColumnIndex("fTag2Required"))==1);
        settingsBusiness.setTag3Required(cursor.getInt(cursor.getColumnIndex("fTag3Required"))==1);

        // From here on the flags are public int fields set directly, so their raw stored values
        // are kept.
        settingsBusiness.blockGalleryPhoto = cursor.getInt(cursor.getColumnIndex("fBlockGalleryPhoto"));
        settingsBusiness.assigneeRequired = cursor.getInt(cursor.getColumnIndex("fAssigneeRequired"));
        settingsBusiness.assetRequired = cursor.getInt(cursor.getColumnIndex("fAssetRequired"));
        settingsBusiness.blockGreenWhenChecklistNotComplete = cursor.getInt(cursor.getColumnIndex("fBlockGreenWhenChecklistNotComplete"));
        // fAutoYellowWhenChecklistStart feeds autoYellowOnChecklistCheck; the column and field
        // names differ.
        settingsBusiness.autoYellowOnChecklistCheck = cursor.getInt(cursor.getColumnIndex("fAutoYellowWhenChecklistStart"));
        settingsBusiness.autoGreenWhenChecklistCompleted = cursor.getInt(cursor.getColumnIndex("fAutoGreenWhenChecklistCompleted"));
        settingsBusiness.jobLocationConfirm = cursor.getInt(cursor.getColumnIndex("fJobLocationConfirm"));

        return settingsBusiness;
    }
    /**
     * Reads every user type into a new list.
     */
    public ArrayList<UserType> queryUserTypes() {
        ArrayList<UserType> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_UserType", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        UserType localData = readUserType(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps the four columns of a tLoc_UserType row.
     */
    public UserType readUserType(Cursor cursor){
        UserType userType=new UserType();
        userType.setId(cursor.getInt(cursor.getColumnIndex("id")));
        userType.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        userType.setName(cursor.getString(cursor.getColumnIndex("fName")));
        userType.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));

        return userType;
    }
    /**
     * Reads every onboarding row into a new list.
     */
    public ArrayList<Onboard> queryOnboards() {
        ArrayList<Onboard> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_Onboard", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Onboard localData =readOnboard(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps the four columns of a tLoc_Onboard row.
     */
    public Onboard readOnboard(Cursor cursor){
        Onboard onboard=new Onboard();
        onboard.setId(cursor.getInt(cursor.getColumnIndex("id")));
        onboard.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        onboard.setName(cursor.getString(cursor.getColumnIndex("fName")));
        onboard.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));

        return onboard;
    }
    /**
     * Reads every tag into a new list, returning the rows read so far if one fails.
     */
    public ArrayList<Tag> queryTags() {
        ArrayList<Tag> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_Tag", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Tag localData = readTag(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }

        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_Tag row at the cursor's current position.
     */
    public Tag readTag(Cursor cursor){
        Tag tag=new Tag();
        tag.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        tag.setUuid_tTagHeader(cursor.getString(cursor.getColumnIndex("uuid_tTagHeader")));
        tag.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        tag.setName(cursor.getString(cursor.getColumnIndex("fName")));
        // Visible and deleted are true only for a stored 1.
        tag.setVisible(cursor.getInt(cursor.getColumnIndex("fVisible"))==1);
        tag.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        tag.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        tag.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        tag.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        tag.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        tag.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return tag;
    }
    /**
     * Reads every status row into a new list.
     */
    public ArrayList<Status> queryStatuses() {
        ArrayList<Status> oData = new ArrayList<>();

        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_Status", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Status localData = readStatus(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_Status row and renames one status name, as shown below.
     */
    public Status readStatus(Cursor cursor){
        Status status=new Status();
        status.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        status.setName(cursor.getString(cursor.getColumnIndex("fName")));
        // The check ignores case: a stored "yellow" or "YELLOW" is shown as "Amber", while "Red"
        // or "Green" pass through unchanged. Only the object changes, not the row.
        if(status.getName().equalsIgnoreCase("yellow")){
            status.setName("Amber");
        }
        status.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        status.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        status.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        status.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        status.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        status.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        status.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return status;
    }
    /**
     * Reads every sub-status row into a new list.
     */
    public ArrayList<StatusSub> queryStatusSubs() {
        ArrayList<StatusSub> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_StatusSub", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        StatusSub localData = readStatusSub(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_StatusSub row, including its integer id.
     */
    public StatusSub readStatusSub(Cursor cursor){
        StatusSub statusSub=new StatusSub();
        statusSub.setId(cursor.getInt(cursor.getColumnIndex("id")));
        statusSub.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        statusSub.setName(cursor.getString(cursor.getColumnIndex("fName")));
        statusSub.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        statusSub.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        statusSub.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        statusSub.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        statusSub.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        statusSub.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        statusSub.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return statusSub;
    }
    /**
     * Reads every job-tag link into a new list.
     */
    public ArrayList<JobTag> queryJobTags() {
        ArrayList<JobTag> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_JobTag", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobTag localData = readJobTag(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobTag row; deleted is true only for a stored 1.
     */
    public JobTag readJobTag(Cursor cursor){
        JobTag jobTag=new JobTag();
        jobTag.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        jobTag.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        jobTag.setUuid_tTag(cursor.getString(cursor.getColumnIndex("uuid_tTag")));
        jobTag.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        jobTag.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        jobTag.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        jobTag.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        jobTag.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        jobTag.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        jobTag.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return jobTag;
    }
    /**
     * Returns one page of at most 20000 message rows after offset rows, in the same way as
     * queryJobsPage: offset 20000 gives the rows from the 20001st on.
     */
    public ArrayList<SyleDor> queryJobChatsPage(int offset) {
        ArrayList<SyleDor> oData = new ArrayList<>();
        Cursor cursor = null;

        String SQL = "SELECT * FROM tLoc_SyleDor LIMIT 20000 OFFSET '"+offset+"'";
        try {
            cursor = database.rawQuery(SQL, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SyleDor localData = readSyleDor(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_SyleDor row. The reply reference and the three AI text columns are copied as
     * stored, and may be NULL.
     */
    public SyleDor readSyleDor(Cursor cursor){
        SyleDor syleDor=new SyleDor();
        syleDor.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        syleDor.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        syleDor.setUuid_tUserBusiness(cursor.getString(cursor.getColumnIndex("uuid_tUserBusiness")));
        syleDor.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        syleDor.setUserBusinessName(cursor.getString(cursor.getColumnIndex("fUserBusinessName")));
        syleDor.setUuid_tChatItemType(cursor.getString(cursor.getColumnIndex("uuid_tChatItemType")));
        syleDor.setText(cursor.getString(cursor.getColumnIndex("fText")));
        syleDor.setFileUrl(cursor.getString(cursor.getColumnIndex("fFileUrl")));
        syleDor.setThumbnailUrl( cursor.getString(cursor.getColumnIndex("fThumbnailUrl")));
        syleDor.setVisible(cursor.getInt(cursor.getColumnIndex("fVisible"))==1);
        // The column is named SyleDorTs without an f prefix, as in the schema.
        syleDor.setSyleDorTs(cursor.getLong(cursor.getColumnIndex("SyleDorTs")));
        syleDor.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        syleDor.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        syleDor.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        syleDor.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        syleDor.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        syleDor.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        syleDor.setReplySyleDorUUID(cursor.getString(cursor.getColumnIndex("reply_uuid_tSyleDor")));
        syleDor.transcriptValueAI = cursor.getString(cursor.getColumnIndex("transcript_value_ai"));
        syleDor.titleValueAI = cursor.getString(cursor.getColumnIndex("title_value_ai"));
        syleDor.imageValueAI = cursor.getString(cursor.getColumnIndex("image_value_ai"));
        return syleDor;
    }
    /**
     * Returns one page of at most 20000 checklist rows after offset rows; a page shorter than
     * 20000 means the end of the table was reached.
     */
    public ArrayList<JobTodo> queryJobTodosPage(int offset) {
        ArrayList<JobTodo> oData = new ArrayList<>();
        Cursor cursor = null;

        String SQL = "SELECT * FROM tLoc_JobTodo LIMIT 20000 OFFSET '"+offset+"'";
        try {
            cursor = database.rawQuery(SQL, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobTodo localData = readJobTodo(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobTodo row at the cursor's current position.
     */
    public JobTodo readJobTodo(Cursor cursor){
        JobTodo jobTodo=new JobTodo();
        jobTodo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        jobTodo.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        jobTodo.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        jobTodo.setName(cursor.getString(cursor.getColumnIndex("fName")));
        // fDone is true only for a stored 1; fCompletionTs is read separately as a long.
        jobTodo.setDone(cursor.getInt(cursor.getColumnIndex("fDone"))==1);
        jobTodo.setCompletionTs(cursor.getLong(cursor.getColumnIndex("fCompletionTs")));
        jobTodo.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        jobTodo.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        jobTodo.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        jobTodo.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        jobTodo.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        jobTodo.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        // nfcEnabled is a flag while nfcSerial stays text; nfcScanned further down is a separate
        // flag.
        jobTodo.setNfcEnabled(cursor.getInt(cursor.getColumnIndex("nfcEnabled"))==1);
        jobTodo.setNfcSerial(cursor.getString(cursor.getColumnIndex("nfcSerial")));
        // The time window is a flag plus start and end timestamps read as longs.
        jobTodo.setTimeWindowEnabled(cursor .getInt(cursor.getColumnIndex("timeWindowEnabled"))==1);
        jobTodo.setTimeWindowStartTs(cursor.getLong(cursor.getColumnIndex("timeWindowStartTs")));
        jobTodo.setTimeWindowEndTs(cursor.getLong(cursor.getColumnIndex("timeWindowEndTs")));
        jobTodo.setRadioEnable(cursor.getInt(cursor.getColumnIndex("radioEnable"))==1);
        // The pass, fail and follow-up values are kept as raw ints, not booleans.
        jobTodo.setRadioPassValue(cursor.getInt(cursor.getColumnIndex("radioPassValue")));
        jobTodo.setRadioFailValue(cursor.getInt(cursor.getColumnIndex("radioFailValue")));
        jobTodo.setRadioFollowUpValue(cursor.getInt(cursor.getColumnIndex("radioFollowUpValue")));
        jobTodo.setNotesEnable(cursor.getInt(cursor.getColumnIndex("notesEnable"))==1);
        jobTodo.setNotesValue(cursor.getString(cursor.getColumnIndex("notesValue")));
        // The radioMandatory column feeds setMandatory; the names differ.
        jobTodo.setMandatory(cursor.getInt(cursor.getColumnIndex("radioMandatory"))==1);
        jobTodo.setNfcScanned(cursor.getInt(cursor.getColumnIndex("nfcScanned"))==1);
        jobTodo.setSortOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
        jobTodo.setYesNoEnable(cursor.getInt(cursor.getColumnIndex("yesnoEnable"))==1);
        jobTodo.setYesNoValue(cursor.getInt(cursor.getColumnIndex("yesnoValue")));
        // item_type is kept as an int.
        jobTodo.setItemType(cursor.getInt(cursor.getColumnIndex("item_type")));
        jobTodo.setRadioNaValue(cursor.getInt(cursor.getColumnIndex("radioNaValue")));
        jobTodo.setStarEnabled(cursor.getInt(cursor.getColumnIndex("starEnabled"))==1);
        jobTodo.setStarValue(cursor.getInt(cursor.getColumnIndex("starValue")));
        // For rows that predate the version 74 upgrade this gives false and 1, the two column
        // defaults.
        jobTodo.setSectionNAEnabled(cursor.getInt(cursor.getColumnIndex("sectionNaEnable"))==1);
        jobTodo.setSectionNAValue(cursor.getInt(cursor.getColumnIndex("sectionNaValue")));
        return jobTodo;
    }
    /**
     * Reads every job notification into a new list.
     */
    public ArrayList<JobNotif> queryJobNotifs() {
        ArrayList<JobNotif> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_JobNotif", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobNotif localData = readJobNotif(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobNotif row at the cursor's current position.
     */
    public JobNotif readJobNotif(Cursor cursor){
        JobNotif jobNotif=new JobNotif();
        jobNotif.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        jobNotif.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        jobNotif.setUuid_tNotifRepeatType(cursor.getString(cursor.getColumnIndex("uuid_tNotifRepeatType")));
        jobNotif.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        jobNotif.setTitle(cursor.getString(cursor.getColumnIndex("fTitle")));
        jobNotif.setDescription(cursor.getString(cursor.getColumnIndex("fDescription")));
        // Date and time are copied as text, next to the numeric fNotifTs read below.
        jobNotif.setDate(cursor.getString(cursor.getColumnIndex("fDate")));
        jobNotif.setTime(cursor.getString(cursor.getColumnIndex("fTime")));
        jobNotif.setNotifTs(cursor.getLong(cursor.getColumnIndex("fNotifTs")));
        jobNotif.setEffectiveFromTs(cursor.getLong(cursor.getColumnIndex("fEffectiveFromTs")));
        jobNotif.setEffectiveToTs(cursor.getLong(cursor.getColumnIndex("fEffectiveToTs")));
        jobNotif.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        jobNotif.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        jobNotif.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        jobNotif.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        jobNotif.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        jobNotif.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return jobNotif;
    }
    /**
     * Reads every job-user row into a new list.
     */
    public ArrayList<JobUser> queryJobUsers() {
        ArrayList<JobUser> oData = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("SELECT * FROM tLoc_JobUser", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobUser localData = readJobUser(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobUser row; deleted is true only for a stored 1.
     */
    public JobUser readJobUser(Cursor cursor){
        JobUser jobUser=new JobUser();
        jobUser.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        jobUser.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        jobUser.setUuid_tUserBusiness(cursor.getString(cursor.getColumnIndex("uuid_tUserBusiness")));
        jobUser.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);
        jobUser.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        jobUser.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        jobUser.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        jobUser.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        jobUser.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        jobUser.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        // The fLastSeenTs column feeds setLastSeenTS; the capitalisation differs.
        jobUser.setLastSeenTS(cursor.getLong(cursor.getColumnIndex("fLastSeenTs")));
        return jobUser;
    }
    /**
     * Reads every business attribute rule into a new list.
     */
    public ArrayList<BusinessJobAttributeRule> queryBusinessJobAttributeRules() {
        ArrayList<BusinessJobAttributeRule> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_BusinessJobAttributeRule", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        BusinessJobAttributeRule localData = readBusinessJobAttributeRule(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Sets public fields directly, and every flag, deleted included, stays an int instead of
     * becoming a boolean.
     */
    public BusinessJobAttributeRule readBusinessJobAttributeRule(Cursor cursor){
        BusinessJobAttributeRule obj=new BusinessJobAttributeRule();
        obj.id = cursor.getInt(cursor.getColumnIndex("id"));
        obj.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        obj.uuidBusiness = cursor.getString(cursor.getColumnIndex("uuid_tBusiness"));
        obj.atCategory = cursor.getString(cursor.getColumnIndex("atCategory"));
        obj.atKey = cursor.getString(cursor.getColumnIndex("atKey"));
        obj.atKeyUnique = cursor.getInt(cursor.getColumnIndex("atKeyUnique"));
        obj.atValueUnique = cursor.getInt(cursor.getColumnIndex("atValueUnique"));
        obj.atMandatory = cursor.getInt(cursor.getColumnIndex("atMandatory"));
        obj.sortOrder = cursor.getInt(cursor.getColumnIndex("sort_order"));
        obj.valType = cursor.getString(cursor.getColumnIndex("valType"));
        obj.origin = cursor.getString(cursor.getColumnIndex("fOrigin"));
        obj.inActive = cursor.getInt(cursor.getColumnIndex("fInActive"));
        obj.deleted = cursor.getInt(cursor.getColumnIndex("fDeleted"));
        obj.createdTs = cursor.getLong(cursor.getColumnIndex("fCreatedTs"));
        obj.modifiedTs = cursor.getLong(cursor.getColumnIndex("fModifiedTs"));
        obj.serverTs = cursor.getLong(cursor.getColumnIndex("fServerTs"));
        obj.uuidUserCreatedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy"));
        obj.uuidUserModifiedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy"));
        obj.syncStatus = cursor.getInt(cursor.getColumnIndex("fSyncStatus"));

        return obj;
    }
    /**
     * Reads every parent attribute rule into a new list.
     */
    public ArrayList<ParentJobAttributeRule> queryParentJobAttributeRules() {
        ArrayList<ParentJobAttributeRule> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_ParentJobAttributeRule", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ParentJobAttributeRule localData = readParentJobAttributeRule(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Same mapping as the business rule, keyed by uuid_tParent; its table has no fSyncStatus
     * column, so none is read.
     */
    public ParentJobAttributeRule readParentJobAttributeRule(Cursor cursor){
        ParentJobAttributeRule obj=new ParentJobAttributeRule();
        obj.id = cursor.getInt(cursor.getColumnIndex("id"));
        obj.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        obj.uuidParent = cursor.getString(cursor.getColumnIndex("uuid_tParent"));
        obj.atCategory = cursor.getString(cursor.getColumnIndex("atCategory"));
        obj.atKey = cursor.getString(cursor.getColumnIndex("atKey"));
        obj.atKeyUnique = cursor.getInt(cursor.getColumnIndex("atKeyUnique"));
        obj.atValueUnique = cursor.getInt(cursor.getColumnIndex("atValueUnique"));
        obj.atMandatory = cursor.getInt(cursor.getColumnIndex("atMandatory"));
        obj.sortOrder = cursor.getInt(cursor.getColumnIndex("sort_order"));
        obj.valType = cursor.getString(cursor.getColumnIndex("valType"));
        obj.origin = cursor.getString(cursor.getColumnIndex("fOrigin"));
        obj.inActive = cursor.getInt(cursor.getColumnIndex("fInActive"));
        obj.deleted = cursor.getInt(cursor.getColumnIndex("fDeleted"));
        obj.createdTs = cursor.getLong(cursor.getColumnIndex("fCreatedTs"));
        obj.modifiedTs = cursor.getLong(cursor.getColumnIndex("fModifiedTs"));
        obj.serverTs = cursor.getLong(cursor.getColumnIndex("fServerTs"));
        obj.uuidUserCreatedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy"));
        obj.uuidUserModifiedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy"));

        return obj;
    }

    /**
     * Reads every job attribute into a new list.
     */
    public ArrayList<JobAttribute> queryJobAttributes() {
        ArrayList<JobAttribute> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_JobAttribute", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobAttribute localData = readJobAttribute(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobAttribute row into public fields; fInActive and fDeleted stay ints.
     */
    public JobAttribute readJobAttribute(Cursor cursor){
        JobAttribute obj=new JobAttribute();
        obj.id = cursor.getInt(cursor.getColumnIndex("id"));
        obj.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        obj.uuidJob = cursor.getString(cursor.getColumnIndex("uuid_tJob"));
        obj.name = cursor.getString(cursor.getColumnIndex("fName"));
        obj.atCategory = cursor.getString(cursor.getColumnIndex("atCategory"));
        obj.atKey = cursor.getString(cursor.getColumnIndex("atKey"));
        obj.atValue = cursor.getString(cursor.getColumnIndex("atValue"));
        obj.sortOrder = cursor.getInt(cursor.getColumnIndex("sort_order"));
        obj.valType = cursor.getString(cursor.getColumnIndex("valType"));
        obj.fOrigin = cursor.getString(cursor.getColumnIndex("fOrigin"));
        obj.fInActive = cursor.getInt(cursor.getColumnIndex("fInActive"));
        obj.fDeleted = cursor.getInt(cursor.getColumnIndex("fDeleted"));
        obj.fCreatedTs = cursor.getLong(cursor.getColumnIndex("fCreatedTs"));
        obj.fModifiedTs = cursor.getLong(cursor.getColumnIndex("fModifiedTs"));
        obj.fServerTs = cursor.getLong(cursor.getColumnIndex("fServerTs"));
        obj.uuidUserCreatedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy"));
        obj.uuidUserModifiedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy"));
        // Both rule links are read with getString, so the fields get the stored value as text.
        obj.uuidParentJobAttributeRule = cursor.getString(cursor.getColumnIndex("uuid_tParentJobAttributeRule"));
        obj.uuidBusinessJobAttributeRule = cursor.getString(cursor.getColumnIndex("uuid_tBusinessJobAttributeRule"));
        obj.syncStatus = cursor.getInt(cursor.getColumnIndex("fSyncStatus"));

        return obj;
    }
    /**
     * Reads every job-to-job link into a new list.
     */
    public ArrayList<JobLink> queryJobLinks() {
        ArrayList<JobLink> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_JobJobLink", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobLink localData = readJobLink(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobJobLink row; the a and b sides each carry their own job and business uuid.
     */
    public JobLink readJobLink(Cursor cursor){
        JobLink obj=new JobLink();
        obj.id = cursor.getInt(cursor.getColumnIndex("id"));
        obj.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        obj.uuidJobA = cursor.getString(cursor.getColumnIndex("uuid_tJob_a"));
        obj.uuidJobB = cursor.getString(cursor.getColumnIndex("uuid_tJob_b"));
        obj.uuidBusinessA = cursor.getString(cursor.getColumnIndex("uuid_tBusiness_a"));
        obj.uuidBusinessB = cursor.getString(cursor.getColumnIndex("uuid_tBusiness_b"));
        obj.deleted = cursor.getInt(cursor.getColumnIndex("fDeleted"));
        obj.createdTs = cursor.getLong(cursor.getColumnIndex("fCreatedTs"));
        obj.modifiedTs = cursor.getLong(cursor.getColumnIndex("fModifiedTs"));
        obj.serverTs = cursor.getLong(cursor.getColumnIndex("fServerTs"));
        obj.uuidUserCreatedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy"));
        obj.uuidUserModifiedBy = cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy"));
        obj.syncStatus = cursor.getInt(cursor.getColumnIndex("fSyncStatus"));

        return obj;
    }
    /**
     * Reads every time and cost row into a new list.
     */
    public ArrayList<TimeCost> queryTimeCosts() {
        ArrayList<TimeCost> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_JobTimeCost", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        TimeCost localData = readTimeCost(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobTimeCost row at the cursor's current position.
     */
    public TimeCost readTimeCost(Cursor cursor){
        TimeCost jobTimeCost =new TimeCost();
        jobTimeCost.setId(cursor.getInt(cursor.getColumnIndex("id")));
        jobTimeCost.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        jobTimeCost.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        jobTimeCost.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        jobTimeCost.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        jobTimeCost.setTitle(cursor.getString(cursor.getColumnIndex("fTitle")));
        jobTimeCost.setDescription(cursor.getString(cursor.getColumnIndex("fDescription")));
        jobTimeCost.setOfficialTs(cursor.getLong(cursor.getColumnIndex("fOfficialTs")));
        // The duration is read as a long number of milliseconds.
        jobTimeCost.setTimeMs(cursor.getLong(cursor.getColumnIndex("fTime_ms")));
        jobTimeCost.setCostStdCurrencyCode( cursor.getString(cursor.getColumnIndex("fCost_std_currency_code")));
        // Read with getDouble, so the cost reaches the object as a double.
        jobTimeCost.setCostDecimal( cursor.getDouble(cursor.getColumnIndex("fCost_decimal")));
        // Deleted is true only for a stored 1.
        jobTimeCost.setDeleted( cursor.getInt(cursor.getColumnIndex("fDeleted"))==1 );
        jobTimeCost.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        jobTimeCost.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        jobTimeCost.setServerTs(cursor.getLong(cursor.getColumnIndex("fServerTs")));
        jobTimeCost.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        jobTimeCost.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        jobTimeCost.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return jobTimeCost; }


    /**
     * Reads every checklist media row into a new list.
     */
    public ArrayList<JobTodoMedia> queryJobTodoMedias() {
        ArrayList<JobTodoMedia> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_JobTodoMedia", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobTodoMedia localData = readJobTodoMedia(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobTodoMedia row, linking a media file to a checklist item, a job and a
     * business.
     */
    public JobTodoMedia readJobTodoMedia(Cursor cursor){
        JobTodoMedia row =new JobTodoMedia();

        row.setId(cursor.getInt(cursor.getColumnIndex("id")));
        row.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        row.setUuid_tJobTodo(cursor.getString(cursor.getColumnIndex("uuid_tJobTodo")));
        row.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        row.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));

        // Type and both URLs are copied as the stored text.
        row.setType( cursor.getString(cursor.getColumnIndex("fType")));
        row.setMediaUrl( cursor.getString(cursor.getColumnIndex("media_url")));
        row.setThumbUrl( cursor.getString(cursor.getColumnIndex("thumb_url")));

        row.setDeleted( cursor.getInt(cursor.getColumnIndex("fDeleted"))==1 );
        row.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        row.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        row.setServerTs(cursor.getLong(cursor.getColumnIndex("fServerTs")));
        row.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        row.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        row.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return row; }
    /**
     * Reads every consent log row into a new list.
     */
    public ArrayList<UserGdpr> queryUserGdprs() {
        ArrayList<UserGdpr> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_Log_UserGdpr", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        UserGdpr localData = readUserGdpr(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_Log_UserGdpr row; fDeleted and the three preference values stay ints.
     */
    public UserGdpr readUserGdpr(Cursor cursor){
        UserGdpr userGdpr=new UserGdpr();
        userGdpr.setId(cursor.getInt(cursor.getColumnIndex("id")));
        userGdpr.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        userGdpr.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        userGdpr.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        userGdpr.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        userGdpr.setServerTs(cursor.getLong(cursor.getColumnIndex("fServerTs")));
        userGdpr.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        userGdpr.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted")));

        // The three preference values are passed on as ints, not compared with 1.
        userGdpr.setReceiveAccountUpdates(cursor.getInt(cursor.getColumnIndex("fReceiveAccountUpdates")));
        userGdpr.setReceiveGroupTaskUpdates( cursor.getInt(cursor.getColumnIndex("fReceiveGroupTaskUpdates")));
        userGdpr.setReceiveProductFeatureUpdates( cursor.getInt(cursor.getColumnIndex("fReceiveProductFeatureUpdates")));
        userGdpr.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return userGdpr;}

    /**
     * Reads every assignment row into a new list.
     */
    public ArrayList<JobUserAssigned> queryJobUsersAssigned() {
        ArrayList<JobUserAssigned> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_JobUserAssigned", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        JobUserAssigned localData = readJobUserAssigned(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_JobUserAssigned row; deleted is true only for a stored 1.
     */
    public JobUserAssigned readJobUserAssigned(Cursor cursor){
        JobUserAssigned jobUserAssigned=new JobUserAssigned();
        jobUserAssigned.setId(cursor.getInt(cursor.getColumnIndex("id")));
        jobUserAssigned.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        jobUserAssigned.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));
        jobUserAssigned.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        jobUserAssigned.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        jobUserAssigned.setDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted"))==1);

        jobUserAssigned.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        jobUserAssigned.setModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        jobUserAssigned.setServerTs(cursor.getLong(cursor.getColumnIndex("fServerTs")));
        jobUserAssigned.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        jobUserAssigned.setUuid_tUser_ModifiedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        jobUserAssigned.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return jobUserAssigned;}
    /**
     * Reads every business view log row into a new list.
     */
    public ArrayList<LogBusinessViewedUser> queryLogBusinessViewedUsers() {
        ArrayList<LogBusinessViewedUser> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_Log_BusinessViewedUser", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        LogBusinessViewedUser localData = readLogBusinessViewedUser(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_Log_BusinessViewedUser row, including the viewed, created and server
     * timestamps.
     */
    public LogBusinessViewedUser readLogBusinessViewedUser(Cursor cursor){
        LogBusinessViewedUser logBusinessViewedUser =new LogBusinessViewedUser();
        logBusinessViewedUser.setId(cursor.getInt(cursor.getColumnIndex("id")));
        logBusinessViewedUser.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        logBusinessViewedUser.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        logBusinessViewedUser.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));

        logBusinessViewedUser.setViewedTs(cursor.getLong(cursor.getColumnIndex("fViewedTs")));

        logBusinessViewedUser.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        logBusinessViewedUser.setServerTs(cursor.getLong(cursor.getColumnIndex("fServerTs")));

        logBusinessViewedUser.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        logBusinessViewedUser.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return logBusinessViewedUser;}

    /**
     * Reads every job view log row into a new list.
     */
    public ArrayList<LogJobViewedUser> queryLogJobViewedUsers() {
        ArrayList<LogJobViewedUser> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_Log_JobViewedUser", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        LogJobViewedUser localData = readLogJobViewedUser(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_Log_JobViewedUser row; it adds uuid_tJob to the business view log's fields.
     */
    public LogJobViewedUser readLogJobViewedUser(Cursor cursor){
        LogJobViewedUser logJobViewedUser =new LogJobViewedUser();
        logJobViewedUser.setId(cursor.getInt(cursor.getColumnIndex("id")));
        logJobViewedUser.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        logJobViewedUser.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        logJobViewedUser.setUuid_tBusiness(cursor.getString(cursor.getColumnIndex("uuid_tBusiness")));
        logJobViewedUser.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")));

        logJobViewedUser.setViewedTs(cursor.getLong(cursor.getColumnIndex("fViewedTs")));

        logJobViewedUser.setCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        logJobViewedUser.setServerTs(cursor.getLong(cursor.getColumnIndex("fServerTs")));

        logJobViewedUser.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        logJobViewedUser.setSyncStatus(cursor.getInt(cursor.getColumnIndex("fSyncStatus")));
        return logJobViewedUser;}
    /**
     * Reads every current reaction row into a new list.
     */
    public ArrayList<SyleDorReaction> querySyleDorReactions() {
        ArrayList<SyleDorReaction> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_SyleDor_Reaction", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SyleDorReaction localData = readSyleDorReaction(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_SyleDor_Reaction row. fDeleted stays an int.
     */
    private SyleDorReaction readSyleDorReaction(Cursor cursor){
        SyleDorReaction syleDorReaction =new SyleDorReaction();
        syleDorReaction.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        syleDorReaction.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        syleDorReaction.setUuid_tSyleDor(cursor.getString(cursor.getColumnIndex("uuid_tSyleDor")));
        syleDorReaction.setReactionCharacter(cursor.getString(cursor.getColumnIndex("reaction_character")));

        syleDorReaction.setfDeleted(cursor.getInt(cursor.getColumnIndex("fDeleted")));
        syleDorReaction.setfCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        syleDorReaction.setfModifiedTs(cursor.getLong(cursor.getColumnIndex("fModifiedTs")));
        syleDorReaction.setUuid_tUser_CreatedBy( cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        syleDorReaction.setUuid_tUser_ModifiedBy( cursor.getString(cursor.getColumnIndex("uuid_tUser_ModifiedBy")));
        return syleDorReaction;}
    /**
     * Reads every reaction log row into a new list.
     */
    public ArrayList<LogSyleDorReaction> queryLogSyleDorReactions() {
        ArrayList<LogSyleDorReaction> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_Log_SyleDor_Reaction", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        LogSyleDorReaction localData = readLogSyleDorReaction(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }
    /**
     * Maps one tLoc_Log_SyleDor_Reaction row. action keeps the raw int.
     */
    private LogSyleDorReaction readLogSyleDorReaction(Cursor cursor){
        LogSyleDorReaction logSyleDorReaction =new LogSyleDorReaction();
        logSyleDorReaction.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        logSyleDorReaction.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")));
        logSyleDorReaction.setUuid_tSyleDor(cursor.getString(cursor.getColumnIndex("uuid_tSyleDor")));
        logSyleDorReaction.setReactionCharacter(cursor.getString(cursor.getColumnIndex("reaction_character")));

        logSyleDorReaction.setAction( cursor.getInt(cursor.getColumnIndex("action")) );

        logSyleDorReaction.setfCreatedTs(cursor.getLong(cursor.getColumnIndex("fCreatedTs")));
        logSyleDorReaction.setUuid_tUser_CreatedBy(cursor.getString(cursor.getColumnIndex("uuid_tUser_CreatedBy")));
        return logSyleDorReaction;}
    /**
     * Reads every stored image row into a new list.
     */
    public ArrayList<Image> queryImages() {
        ArrayList<Image> oData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM tLoc_Image", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Image localData = readImage(cursor);
                        oData.add(localData);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            DebugLog.logError(e.getLocalizedMessage());
        }
        finally {
            if (cursor!=null) // close cursor
                cursor.close();
        }
        return oData;
    }

    /**
     * Maps one tLoc_Image row using the capitalised column names that table declares.
     */
    public Image readImage(Cursor cursor){
        Image image=new Image();
        image.setUuid( cursor.getString(cursor.getColumnIndex("Uuid")) );
        image.setImage(cursor.getString(cursor.getColumnIndex("Image")) );
        image.setUrl(cursor.getString(cursor.getColumnIndex("Url")) );
        image.setType(cursor.getString(cursor.getColumnIndex("Type")) );

        image.setUuid_tUser(cursor.getString(cursor.getColumnIndex("uuid_tUser")) );
        image.setUuid_tJob(cursor.getString(cursor.getColumnIndex("uuid_tJob")) );
        image.setUuid_tChat(cursor.getString(cursor.getColumnIndex("uuid_tChat")) );
        // The sync status is read from SyncStatus, without the f prefix the other tables use.
        image.setSyncStatus(cursor.getInt(cursor.getColumnIndex("SyncStatus")));
        return image;
    }

    /**
     * Unlike the other query methods, this one has no try or finally block, so a failing query or
     * a bad row reaches the caller and the cursor is not closed on that path.
     */
    public ArrayList<Contact> queryContacts() {
        ArrayList<Contact> list = new ArrayList<>();
        // reads every stored contact from tLoc_contacts
        Cursor c = database.query(
                "tLoc_contacts",
                new String[]{"_id", "contact_id", "name", "phone", "profiles"},
                null, null, null, null, null
        );
        // moveToNext starts from before the first row, so an empty table skips the loop and
        // returns an empty list.
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndex("_id"));
            long contactId = c.getLong(c.getColumnIndex("contact_id"));
            String name = c.getString(c.getColumnIndex("name"));
            String numbersStr = c.getString(c.getColumnIndex("phone"));
            String profilesStr = c.getString(c.getColumnIndex("profiles"));
            // converts back from string to array and map
            Contact contact = new Contact();
            // The contact's id comes from the contact_id column, not from the table's own _id key.
            contact.setId(contactId);
            contact.setName(name);
            // The comma-joined phone text is split back into a list, as splitNumbers shows.
            contact.setNumbers(splitNumbers(numbersStr));
            // The JSON text in profiles is turned back into a map by parseProfiles.
            contact.setProfiles(parseProfiles(profilesStr));
            list.add(contact);
        }
        // Reached only when the loop finishes without an exception.
        c.close();
        return list;
    }
    /**
     * Splits on commas and copies into a new ArrayList, which can grow, unlike the fixed-size list
     * that Arrays.asList returns. For example "111,222" gives ["111", "222"] and "a,,b" gives
     * three items with an empty one in the middle.
     */
    private List<String> splitNumbers(String numbersStr) {
        // converts a comma-separated string back into a list
        return new ArrayList<>(Arrays.asList(numbersStr.split(",")));
    }
    /**
     * The anonymous TypeToken subclass keeps the Map<String, String> type at runtime, so Gson
     * builds a map of strings; for example {"x":"y"} gives one entry, x mapped to y.
     */
    private Map<String, String> parseProfiles(String profilesStr) {
        // converts JSON back into a map
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        return new Gson().fromJson(profilesStr, type);
    }

}
