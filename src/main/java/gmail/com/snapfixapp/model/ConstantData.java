/*
 * Holds the app's shared constants in one class with no methods: response keys and result codes,
 * notification and broadcast names, preference and intent keys, page sizes, and the local SQLite
 * schema as table names, column names and CREATE TABLE statements. Each CREATE string is joined
 * from the table and column constants declared beside it, so renaming a column constant changes
 * both the schema text and every query that uses the same constant. Nearly every field is static
 * final with a constant value, so javac copies the value into each class that reads it, and a
 * change here needs those classes recompiled. A few fields are static but not final and are read
 * at runtime, so code elsewhere can reassign them. The nested classes are inner classes that hold
 * only constants, so they act as namespaces read through ConstantData without creating any
 * instance.
 */
package gmail.com.snapfixapp.model;

public class ConstantData {

    /**
     * A key name only; nothing in this class ties it to a payload format, and any lookup by it,
     * such as Map.get or String.equals, needs the exact lower-case spelling with the underscore.
     */
    public static final String BASE64_FILES = "base64_files";

    /**
     * Holds a phrase with a space and capitals; String.equals is case-sensitive, so text such as
     * "large data error" does not match it.
     */
    public static final String LARGE_DATA_ERROR = "Large Data Error";

    /**
     * RESULT and MESSAGE are plain lower-case key names; like every String key here they match
     * only by exact text, so the other side of an exchange must spell them identically.
     */
    public static final  String RESULT = "result";
    public static final String MESSAGE = "message";

    /**
     * A whole sentence kept as a constant so that received text can be compared with it; equals
     * needs the exact wording, with no trailing period, so any change in the wording on the
     * sending side stops the match.
     */
    public static final String REFRESH_TOKEN_EXPIRE_MESSAGE = "The incoming token has expired";

    /**
     * The value is lower case and contains spaces, so it suits comparison as a whole phrase rather
     * than as a single token.
     */
    public static final String JOINNING_COMPANY = "joining a company";
    /**
     * The two role names are capitalised; a check with equals against "admin" or "user" in lower
     * case fails, while equalsIgnoreCase would match both forms.
     */
    public static final String USERTYPE_ADMIN = "Admin";
    public static final String USERTYPE_USER  = "User";

    /**
     * Six onboarding state names, each a capitalised single word and each distinct, so one equals
     * test picks out exactly one state.
     */
    public static final String ONBOARD_NEW      = "New";
    public static final String ONBOARD_INVITED  = "Invited";
    public static final String ONBOARD_ACTIVE   = "Active";
    public static final String ONBOARD_INACTIVE = "Inactive";
    public static final String ONBOARD_DELETED  = "Deleted";
    public static final String ONBOARD_IGNORED  = "Ignored";

    // Strings from api
    public static final String TYPE_ARCHIVE = "a";
    /**
     * Each reversing code is its counterpart with a "u" in front: "a" becomes "ua" and "l" becomes
     * "ul". Because "a" is the last character of "ua" and "l" the last of "ul", a check with
     * endsWith or contains would match both members of a pair, so these codes must be compared
     * with equals.
     */
    public static final String TYPE_UNARCHIVE = "ua";
    public static final String TYPE_LOCK = "l";
    public static final String TYPE_UNLOCK = "ul";

    /**
     * The result codes here and the error codes below are all distinct from one another (111, 200,
     * 201, 202, 305, 401, 403, 404, 999), so one switch over a response code can list every one of
     * them as its own case.
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * 201 is also the value of NOTY_REPEAT_NO_REPEAT further down; the int groups in this class
     * reuse numbers, so a value only has a meaning together with the group it came from.
     */
    public static final int CODE_SUCCESS_SAME_USER = 201;
    public static final int CODE_NOT_INVITED_USER = 305;
    public static final int CODE_TOKEN_EXPIRED = 111;

    // Server Success Error Codes
    public static final int E_CODE_DUPLICATE_MOBILE = 202;

    // Server Error Codes
    public static final int E_SESSION_EXPIRED = 401;
    /**
     * Plain int codes like the rest; a value that matches none of them falls through a switch over
     * these constants to its default branch. 202 (E_CODE_DUPLICATE_MOBILE) also equals
     * NOTY_REPEAT_REPEAT_EVERYDAY, another cross-group overlap.
     */
    public static final int E_CODE_INTERNAL = 403;
    public static final int E_CODE_UNKNOWN = 404;

    // Custom Error Codes
    public static final int E_INCORRECT_PASSWORD = 999;

    /**
     * The test node name is the live name with a suffix added, so startsWith(TOKEN_NODE) is true
     * for both; equals is needed wherever the two must be told apart.
     */
    public static final String TOKEN_NODE = "tDeviceToken";
    public static final String TOKEN_NODE_TEST = "tDeviceToken_development";

    /**
     * Not final, so it is not inlined into readers: it starts with TOKEN_NODE_TEST's value, can be
     * reassigned at runtime, and because it is static every reader in the process sees the latest
     * assignment.
     */
    public static String TestingTokenNode = TOKEN_NODE_TEST;

    /**
     * Set from its own literal rather than from TOKEN_NODE, so editing TOKEN_NODE does not change
     * this field; the two hold the same text only while both literals are kept alike. Like
     * TestingTokenNode it is not final and can be reassigned.
     */
    public static String LiveTokenNode ="tDeviceToken";

    /**
     * Capital A; ApiParam.ORIGIN_ANDROID holds the same word in lower case, and equals treats the
     * two as different strings.
     */
    public static final String ANDROID="Android";

    public static final String DATA = "data";

    /**
     * Two commas with nothing between them. A comma is not a regex metacharacter, so
     * String.split(EXTRA_IDENTIFIER) splits on the pair literally; for example "a,,b,,c" splits
     * into "a", "b" and "c", while a single comma inside a piece is kept.
     */
    public static final String EXTRA_IDENTIFIER=",,";

    /**
     * Two separate preference file names; values written to one file are not visible through the
     * other, so each key must be read from the file it was written to.
     */
    public static final String PREF_NAME = "gmail.com.snapfixapp_preferences";
    public static final String RSA_PREF = "gmail.com.rsa_pref";

    /**
     * Three distinct lower-case keys ending in _key, so all three can be set on the same Bundle or
     * map without overwriting each other.
     */
    public static final String IS_UPLOADED_KEY = "is_uploaded_key";
    public static final String OBJECT_TYPE_KEY = "object_type_key";
    public static final String UUID_KEY = "uuid_key";

    /**
     * Camel-case "serverTs", which differs from the f-prefixed fServerTs column name used in many
     * tables below; the two spellings are different keys.
     */
    public static final String SERVER_TS="serverTs";

    public static final String DEFAULT_PASSWORD = "12345678";

    /**
     * Thirteen change codes run from 101 to 115, and none of them takes 109 or 110; all thirteen
     * are distinct, so a switch on one can tell each kind of change apart. They are not declared
     * in numeric order, so check the whole list before picking a new number.
     */
    public static final int TAG_EDIT=101;
    public static final int TAG_HEADER_EDIT=102;
    /**
     * 111 is also CODE_TOKEN_EXPIRED near the top of the class, so a received 111 has to be read
     * knowing which of the two groups produced it.
     */
    public static final int TAG_ADDED=111;
    public static final int TAG_DELETED=112;
    public static final int JOB_MODIFY=103;
    public static final int JOB_ASSIGNUSER_MODIFY=113;
    public static final int JOB_DELETED=104;
    public static final int JOB_USER_MODIFY=106;
    public static final int USERBUSINESS_ACCESS_CHANGE=107;
    public static final int BUSINESS_SETTING_MODIFY=108;
    public static final int JOB_ACCESS_CHANGE=105;
    public static final int JOB_CHAT_REACTION=114;
    public static final int TODO_PASS_FLAG_FAIL_YES_NO_UPDATE=115;

    /**
     * Includes a slash on both sides, so it sits between two path parts with no separator added;
     * for example "base" + THUMB_IMAGE_SIZE + "name" gives "base/200/name", while a base ending in
     * "/" would give a double slash.
     */
    public static final String THUMB_IMAGE_SIZE = "/200/";

    /**
     * The six source codes run 1 to 6 with no 0, so an int field left at its default of 0 matches
     * none of them. They are static but not final, so readers fetch them at runtime and code could
     * reassign them.
     */
    public static int JOB_FROM_CHAT = 1;
    public static int JOB_FROM_LISTITEM = 2;
    public static int JOB_FROM_TITLE = 3;
    public static int JOB_FROM_CAMERA = 4;
    public static int JOB_FROM_GALLERY = 5;
    public static int JOB_FROM_VIDEO = 6;
    /**
     * Not final, unlike MAX_TASKS_COUNT_IN_SQLITE; the value is read at runtime, so an assignment
     * anywhere changes the page size for every later reader in the process.
     */
    public static int FEED_PAGINATION_COUNT = 300;

    //Planned Job count
    public static final int TOTAL_MANAGE_SCHEDULE_TASK_PER_PAGE = 10;

    /**
     * A plain count; the constant enforces nothing itself, and whether a check compares with < or
     * <= decides whether nine or ten items get through, so comparisons against it must agree.
     */
    public static final int CHECKLIST_MEDIA_LIMIT = 9;


    public static final String PARENT_UUID_JOE_DUFFY = "c83530c1-3e66-46ac-b09f-df83ee860be8";



    //Broadcast
    public static final String BROADCAST_JOB = "com.snapfix.notifications.job";
    /**
     * Shares everything but its last segment with BROADCAST_JOB; Android matches an intent action
     * against the whole string, so a receiver registered for one of the two does not get the
     * other.
     */
    public static final String BROADCAST_BUSINESS = "com.snapfix.notifications.business";

    //Notification channel
    public static final String CHANNEL_ID = "my_channel_snapfix";
    /**
     * User-visible text for the channel created with CHANNEL_ID; the id, not this name, identifies
     * the channel, so changing the name or description does not create a second channel.
     */
    public static final String CHANNEL_NAME = "Snapfix Notification";
    public static final String CHANNEL_DESCRIPTION = "This notification is from the Snapfix app";

    //Customer types
    public static final String CUSTOMER_TYPE_ALPHA = "alpha";
    /**
     * Lower-case tokens joined with underscores; tLoc_Parent keeps a customer type in its TEXT
     * column fCustomerType, and SQLite's default = comparison on TEXT is case-sensitive, so "Beta"
     * would not equal "beta".
     */
    public static final String CUSTOMER_TYPE_BETA = "beta";
    public static final String CUSTOMER_TYPE_CHURN = "churn";
    public static final String CUSTOMER_TYPE_NEW_CUST = "new_cust";
    public static final String CUSTOMER_TYPE_SALES_TRIAL = "sales_trial";
    public static final String CUSTOMER_TYPE_TEST = "test";

    //Notification repeat types
    public static final int NOTY_REPEAT_NO_REPEAT = 201;
    /**
     * The five repeat codes run from 201 to 205 in steps of one; 201 and 202 are also response
     * codes above, so these values can't be told apart from those by number alone.
     */
    public static final int NOTY_REPEAT_REPEAT_EVERYDAY = 202;
    public static final int NOTY_REPEAT_REPEAT_EVERYWEEK = 203;
    public static final int NOTY_REPEAT_REPEAT_EVERYMONTH = 204;
    public static final int NOTY_REPEAT_REPEAT_EVERYYEAR = 205;

    //Checklist radio state
    public static final int TODO_RADIO_UNCHECKED = 0;
    /**
     * Two states, 0 and 1; SQLite has no separate boolean storage class, so flag columns
     * throughout the schema below are INTEGER and hold numbers like these.
     */
    public static final int TODO_RADIO_CHECKED = 1;


    // tLoc_UserBusiness node.
    public static final String T_USERBUSINESS = "tLoc_UserBusiness";
    /**
     * Many of the values in this group, such as "uuid", "fDeleted" and "fCreatedTs", recur with
     * the same text under other tables' prefixes below; each table keeps its own constants, so
     * renaming one table's constant leaves the others unchanged.
     */
    public static final String T_USERBUSINESS_ID = "id";
    public static final String T_USERBUSINESS_UUID = "uuid";
    public static final String T_USERBUSINESS_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_USERBUSINESS_UUID_TUSER = "uuid_tUser";
    public static final String T_USERBUSINESS_EMPLOYEEID = "fEmployeeId";
    public static final String T_USERBUSINESS_NOTES = "fNotes";
    public static final String T_USERBUSINESS_UUID_TUSERTYPE = "uuid_tUserType";
    public static final String T_USERBUSINESS_UUID_TONBOARD = "uuid_tOnboard";
    public static final String T_USERBUSINESS_ACTIVE = "fActive";
    public static final String T_USERBUSINESS_ARCHIVED = "fArchived";
    public static final String T_USERBUSINESS_VISIBLE = "fVisible";
    public static final String T_USERBUSINESS_DELETED = "fDeleted";
    public static final String T_USERBUSINESS_CREATEDTS = "fCreatedTs";
    public static final String T_USERBUSINESS_MODIFIEDTS = "fModifiedTs";
    public static final String T_USERBUSINESS_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_USERBUSINESS_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    /**
     * The per* permission columns are all INTEGER in the CREATE statement below with no DEFAULT,
     * so a row inserted without one of them stores NULL there, and NULL satisfies neither
     * perJobViewAll = 0 nor perJobViewAll = 1 in a WHERE clause.
     */
    public static final String T_USERBUSINESS_JOBVIEW = "perJobViewAll";
    public static final String T_USERBUSINESS_JOBCREATE = "perJobCreateNew";
    public static final String T_USERBUSINESS_JOBDELETE = "perJobDelete";
    public static final String T_USERBUSINESS_JOBCREATEPLANNED = "perJobCreatePlanned";
    public static final String T_USERBUSINESS_JOBTODOCREATE = "perJobToDoCreate";
    public static final String T_USERBUSINESS_JOBTODOEDIT = "perJobToDoEdit";
    public static final String T_USERBUSINESS_JOBTODODELETE = "perJobToDoDelete";
    public static final String T_USERBUSINESS_JOBARCHIVE = "perJobArchive";
    public static final String T_USERBUSINESS_JOBREPORTGENERATE = "perJobReportGenerate";
    public static final String T_USERBUSINESS_BUSCREATENEW = "perBusCreateNew";
    public static final String T_USERBUSINESS_BUSSETTINGSSCREENACCESS = "perBusSettingsScreenAccess";
    public static final String T_USERBUSINESS_BUSSETTINGSEDITUSE = "perBusSettingsEditUser";
    public static final String T_USERBUSINESS_BUSSETTINGEDITTAG = "perBusSettingsEditTag";
    public static final String T_USERBUSINESS_BUSSETTINGEDITTAGHEADING = "perBusSettingsEditTagHeading";
    public static final String T_USERBUSINESS_ACCESSDOCUMENT = "perAccessDocuments";
    public static final String T_USERBUSINESS_ASSIGNUSER = "perAssignUser";
    public static final String T_USERBUSINESS_HIDENOTES = "perJobHideNotes";
    /**
     * INTEGER with no DEFAULT, so an insert that omits it stores NULL, not 0; NULL equals none of
     * the sync status values 0 to 3 defined near the end of the class.
     */
    public static final String T_USERBUSINESS_SYNCSTATUS ="fSyncStatus";

    public static final String T_USERBUSINESS_NOTIF_MUTE = "notifMute";
    public static final String T_USERBUSINESS_PER_JOB_MOVE_TO_AMBER = "perJobMoveToAmber";
    public static final String T_USERBUSINESS_PER_JOB_MOVE_TO_RED = "perJobMoveToRed";
    public static final String T_USERBUSINESS_PER_JOB_MOVE_TO_GREEN = "perJobMoveToGreen";

    /**
     * No PRIMARY KEY, so SQLite accepts two rows with the same uuid, and an INSERT OR REPLACE adds
     * a row instead of replacing one. A plain CREATE TABLE raises "table already exists" if run
     * twice, so this statement can only build a new table, not change an existing one.
     */
    public static final String CREATE_USERBUSINESS_TABLE = "CREATE TABLE " + T_USERBUSINESS + "("
            + T_USERBUSINESS_UUID + " TEXT,"
            + T_USERBUSINESS_UUID_TBUSINESS + " TEXT,"
            + T_USERBUSINESS_UUID_TUSER + " TEXT,"
            + T_USERBUSINESS_EMPLOYEEID + " TEXT,"
            + T_USERBUSINESS_NOTES + " TEXT,"
            + T_USERBUSINESS_UUID_TUSERTYPE + " TEXT,"
            + T_USERBUSINESS_UUID_TONBOARD + " TEXT,"
            + T_USERBUSINESS_ACTIVE + " INTEGER,"
            + T_USERBUSINESS_ARCHIVED + " INTEGER,"
            + T_USERBUSINESS_VISIBLE + " INTEGER,"
            + T_USERBUSINESS_DELETED + " INTEGER,"
            + T_USERBUSINESS_CREATEDTS + " INTEGER,"
            + T_USERBUSINESS_MODIFIEDTS + " INTEGER,"
            + T_USERBUSINESS_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_USERBUSINESS_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_USERBUSINESS_JOBVIEW + " INTEGER,"
            + T_USERBUSINESS_JOBCREATE + " INTEGER,"
            + T_USERBUSINESS_JOBDELETE + " INTEGER,"
            + T_USERBUSINESS_JOBCREATEPLANNED + " INTEGER,"
            + T_USERBUSINESS_JOBTODOCREATE + " INTEGER,"
            + T_USERBUSINESS_JOBTODOEDIT + " INTEGER,"
            + T_USERBUSINESS_JOBTODODELETE + " INTEGER,"
            + T_USERBUSINESS_JOBARCHIVE + " INTEGER,"
            + T_USERBUSINESS_JOBREPORTGENERATE + " INTEGER,"
            + T_USERBUSINESS_BUSCREATENEW + " INTEGER,"
            + T_USERBUSINESS_BUSSETTINGSSCREENACCESS + " INTEGER,"
            + T_USERBUSINESS_BUSSETTINGSEDITUSE + " INTEGER,"
            + T_USERBUSINESS_BUSSETTINGEDITTAG + " INTEGER,"
            + T_USERBUSINESS_BUSSETTINGEDITTAGHEADING + " INTEGER,"
            + T_USERBUSINESS_ACCESSDOCUMENT + " INTEGER,"
            + T_USERBUSINESS_ASSIGNUSER + " INTEGER,"
            + T_USERBUSINESS_HIDENOTES + " INTEGER,"
            + T_USERBUSINESS_SYNCSTATUS + " INTEGER)";





    // tLoc_User Node.
    public static final String T_USER = "tLoc_User";
    /**
     * tLoc_User shares column names such as id, uuid, fNotes and fDeleted with tLoc_UserBusiness,
     * so a join of the two must qualify them, as in tLoc_User.uuid, or SQLite reports an ambiguous
     * column name.
     */
    public static final String T_USER_ID ="id";
    public static final String T_USER_UUID="uuid";
    public static final String T_USER_USERNAME ="fUsername";
    public static final String T_USER_COUNTRYCODE ="fCountryCode";
    public static final String T_USER_MOBILE ="fMobile";
    public static final String T_USER_PASSWORD ="fPassword";
    public static final String T_USER_NAME ="fName";
    public static final String T_USER_ADDRESS ="fAddress";
    public static final String T_USER_IMAGE ="fImage";
    public static final String T_USER_NOTES ="fNotes";
    public static final String T_USER_REDDOTALERT ="fRedDotAlert";
    public static final String T_USER_REGISTERED ="fRegistered";
    public static final String T_USER_DELETED ="fDeleted";
    public static final String T_USER_CREATEDTS ="fCreatedTs";
    public static final String T_USER_MODIFIEDTS ="fModifiedTs";
    public static final String T_USER_UUID_TUSER_CREATEDBY ="uuid_tUser_CreatedBy";
    public static final String T_USER_UUID_TUSER_MODIFIEDBY ="uuid_tUser_ModifiedBy";
    public static final String T_USER_LOGGING ="fLogging";
    public static final String T_USER_FASTLOGIN ="fFastLoginProcess";
    public static final String T_USER_SYNCSTATUS ="fSyncStatus";
    /**
     * These two columns are snake_case, unlike the f-prefixed camel-case columns around them;
     * SQLite ignores case in column names but not underscores, so the spelling must match exactly.
     */
    public static final String T_USER_MOBILE_VERIFIED ="mobile_verified";
    public static final String T_USER_EMAIL_VERIFIED ="email_verified";
    public static final String T_USER_FIRST_NAME ="fFirstName";
    public static final String T_USER_LAST_NAME ="fLastName";
    /**
     * Holds the same text as Pref.STAFF_USERNAME, but the two are separate constants, so editing
     * one leaves the other's value as it was.
     */
    public static final String T_USER_STAFF_USERNAME="staff_username";

    /**
     * Columns follow the order of the constants above, so with SELECT * the cursor has id at index
     * 0, uuid at 1 and fUsername at 2; code that reads by position depends on this order. No
     * primary key, so duplicate uuid rows are possible.
     */
    public static final String CREATE_USER_TABLE = "CREATE TABLE " + T_USER + "("
            + T_USER_ID + " INTEGER,"
            + T_USER_UUID + " TEXT,"
            + T_USER_USERNAME + " TEXT,"
            + T_USER_COUNTRYCODE + " INTEGER,"
            + T_USER_MOBILE + " INTEGER,"
            + T_USER_PASSWORD + " TEXT,"
            + T_USER_NAME + " TEXT,"
            + T_USER_ADDRESS + " TEXT,"
            + T_USER_IMAGE + " TEXT,"
            + T_USER_NOTES + " TEXT,"
            + T_USER_REDDOTALERT + " INTEGER,"
            + T_USER_REGISTERED + " INTEGER,"
            + T_USER_DELETED + " INTEGER,"
            + T_USER_CREATEDTS + " INTEGER,"
            + T_USER_MODIFIEDTS + " INTEGER,"
            + T_USER_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_USER_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_USER_LOGGING + " INTEGER,"
            + T_USER_FASTLOGIN + " INTEGER,"
            + T_USER_SYNCSTATUS + " INTEGER,"
            + T_USER_MOBILE_VERIFIED + " INTEGER,"
            + T_USER_EMAIL_VERIFIED + " INTEGER,"
            + T_USER_FIRST_NAME + " TEXT,"
            + T_USER_LAST_NAME + " TEXT,"
            + T_USER_STAFF_USERNAME + " TEXT)";



    // tLoc_Business node.
    public static final String T_BUSINESS = "tLoc_Business";
    public static final String T_BUSINESS_ID ="id";
    public static final String T_BUSINESS_UUID="uuid";
    public static final String T_BUSINESS_UUID_TPARENT="uuid_tParent";
    public static final String T_BUSINESS_NAME="fName";
    public static final String T_BUSINESS_ADDRESS="fAddress";
    public static final String T_BUSINESS_CONTACT="fContact";
    public static final String T_BUSINESS_PHONE="fPhone";
    public static final String T_BUSINESS_EMAIL="fEmail";
    public static final String T_BUSINESS_WEBSITE="fWebsite";
    public static final String T_BUSINESS_IMAGE="fImage";
    public static final String T_BUSINESS_GUIDEJSON="fGuideJson";
    public static final String T_BUSINESS_DELETED="fDeleted";
    /**
     * Declared here between fDeleted and fInActive, but placed after fSyncStatus in
     * CREATE_BUSINESS_TABLE; with SELECT * it is column 18, not the 12 its place in this list
     * suggests, so it has to be looked up by name, for example with getColumnIndex.
     */
    public static final String T_BUSINESS_LASTSEENTS="fLastSeenTS";
    public static final String T_BUSINESS_INACTIVE="fInActive";
    public static final String T_BUSINESS_CREATEDTS="fCreatedTs";
    public static final String T_BUSINESS_MODIFIEDTS="fModifiedTs";
    public static final String T_BUSINESS_UUID_TUSER_CREATEDBY="uuid_tUser_CreatedBy";
    public static final String T_BUSINESS_UUID_TUSER_MODIFIEDBY="uuid_tUser_ModifiedBy";
    public static final String T_BUSINESS_SYNCSTATUS="fSyncStatus";
    /**
     * These three columns are snake_case, unlike the f-prefixed columns above; they are INTEGER in
     * the table and get no default, so a new business row holds NULL in each until it is set.
     */
    public static final String T_BUSINESS_RECENTJOBCHAT_TS ="recent_job_chat_ts";
    public static final String T_BUSINESS_IS_ALL_JOB_LOADED ="is_all_job_loaded";
    public static final String T_BUSINESS_OFFSET = "offset";

    /**
     * A TEXT column; the BusinessType nested class at the end of the file holds string values of
     * the same kind.
     */
    public static final String T_BUSINESS_ENUM_BUSINESSTYPE = "enum_BusinessType";

    /**
     * Plain CREATE TABLE with no key; the row layout differs from the declaration order only for
     * fLastSeenTS, which comes last before the three snake_case columns and enum_BusinessType.
     */
    public static final String CREATE_BUSINESS_TABLE = "CREATE TABLE " + T_BUSINESS + "("
            + T_BUSINESS_ID + " INTEGER,"
            + T_BUSINESS_UUID + " TEXT,"
            + T_BUSINESS_UUID_TPARENT + " TEXT,"
            + T_BUSINESS_NAME + " TEXT,"
            + T_BUSINESS_ADDRESS + " TEXT,"
            + T_BUSINESS_CONTACT + " TEXT,"
            + T_BUSINESS_PHONE + " TEXT,"
            + T_BUSINESS_EMAIL + " TEXT,"
            + T_BUSINESS_WEBSITE + " TEXT,"
            + T_BUSINESS_IMAGE + " TEXT,"
            + T_BUSINESS_GUIDEJSON + " TEXT,"
            + T_BUSINESS_DELETED + " INTEGER,"
            + T_BUSINESS_INACTIVE + " INTEGER,"
            + T_BUSINESS_CREATEDTS + " INTEGER,"
            + T_BUSINESS_MODIFIEDTS + " INTEGER,"
            + T_BUSINESS_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_BUSINESS_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_BUSINESS_SYNCSTATUS + " INTEGER,"
            + T_BUSINESS_LASTSEENTS + " INTEGER,"
            + T_BUSINESS_RECENTJOBCHAT_TS + " INTEGER,"
            + T_BUSINESS_IS_ALL_JOB_LOADED + " INTEGER,"
            + T_BUSINESS_OFFSET + " INTEGER,"
            + T_BUSINESS_ENUM_BUSINESSTYPE + " TEXT)";


    // tLoc_Parent Node.
    public static final String T_PARENT = "tLoc_Parent";
    /**
     * tLoc_Parent has no id column, unlike tLoc_Business and tLoc_User, and no primary key, so a
     * row is picked out only by the text of its uuid.
     */
    public static final String T_PARENT_UUID = "uuid";
    public static final String T_PARENT_NAME = "fName";
    public static final String T_PARENT_ADDRESS = "fAddress";
    public static final String T_PARENT_DELETED = "fDeleted";
    public static final String T_PARENT_CREATEDTS = "fCreatedTs";
    public static final String T_PARENT_MODIFIEDTS = "fModifiedTs";
    public static final String T_PARENT_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_PARENT_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_PARENT_SYNCSTATUS ="fSyncStatus";
    public static final String T_PARENT_CUSTOMER_TYPE = "fCustomerType";
    public static final String T_PARENT_CUSTOMER_TYPE_TS = "fCustomerTypeTs";
    public static final String T_PARENT_IMAGE = "fImage";
    public static final String T_PARENT_ADMIN = "parent_admin";
    public static final String T_PARENT_ADDRESS_1 = "fAddress1";
    public static final String T_PARENT_ADDRESS_2 = "fAddress2";
    public static final String T_PARENT_POSTALCODE = "fPostalCode";
    public static final String T_PARENT_CITY = "fCity";
    public static final String T_PARENT_STATE = "fState";
    public static final String T_PARENT_STD_COUNTRIES = "std_countries";
    public static final String T_PARENT_REGION = "region";
    /**
     * Two TEXT base-address columns per parent row, so each parent can carry its own pair of
     * values.
     */
    public static final String T_PARENT_PHP_BASE_URL = "php_base_url";
    public static final String T_PARENT_PY_BASE_URL = "py_base_url";
    public static final String T_PARENT_DISPLAY_USER_CONTACT_DATA = "display_user_contact_data";

    /**
     * fSyncStatus comes last in this table, after display_user_contact_data, although its constant
     * is declared mid-list; with SELECT * it is at index 22, counting from 0.
     */
    public static final String CREATE_PARENT_TABLE = "CREATE TABLE " + T_PARENT + "("
            + T_PARENT_UUID + " TEXT,"
            + T_PARENT_NAME + " TEXT,"
            + T_PARENT_ADDRESS + " TEXT,"
            + T_PARENT_DELETED + " INTEGER,"
            + T_PARENT_CREATEDTS + " INTEGER,"
            + T_PARENT_MODIFIEDTS + " INTEGER,"
            + T_PARENT_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_PARENT_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_PARENT_CUSTOMER_TYPE + " TEXT,"
            + T_PARENT_CUSTOMER_TYPE_TS + " INTEGER,"
            + T_PARENT_IMAGE + " TEXT,"
            + T_PARENT_ADMIN + " INTEGER,"
            + T_PARENT_ADDRESS_1 + " TEXT,"
            + T_PARENT_ADDRESS_2 + " TEXT,"
            + T_PARENT_POSTALCODE + " TEXT,"
            + T_PARENT_CITY + " TEXT,"
            + T_PARENT_STATE + " TEXT,"
            + T_PARENT_STD_COUNTRIES + " TEXT,"
            + T_PARENT_REGION + " TEXT,"
            + T_PARENT_PHP_BASE_URL + " TEXT,"
            + T_PARENT_PY_BASE_URL + " TEXT,"
            + T_PARENT_DISPLAY_USER_CONTACT_DATA + " INTEGER,"
            + T_PARENT_SYNCSTATUS + " INTEGER)";


    // tLoc_Job Node.
    public static final String T_JOB = "tLoc_Job";
    /**
     * This uuid is the PRIMARY KEY of tLoc_Job, unlike the tables above: a second insert with an
     * existing uuid fails with a constraint error unless the statement has a conflict clause;
     * INSERT OR REPLACE deletes the old row and writes the new one. As with any non-INTEGER
     * primary key without NOT NULL, SQLite still accepts NULL in it.
     */
    public static final String T_JOB_UUID ="uuid";
    public static final String T_JOB_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOB_UUID_TUSERBUSINESS="uuid_tUserBusiness";
    public static final String T_JOB_UUID_TSTATUS="uuid_tStatus";
    public static final String T_JOB_UUID_TSTATUSSUB="uuid_tStatusSub";
    public static final String T_JOB_TITLE="fTitle";
    public static final String T_JOB_DESCRIPTION="fDescription";
    public static final String T_JOB_IMAGE="fImage";
    /**
     * fLat and fLng are the only REAL columns in the whole schema, so coordinates keep their
     * fractional part; SQLite stores REAL as an 8-byte IEEE floating-point value.
     */
    public static final String T_JOB_LAT="fLat";
    public static final String T_JOB_LNG="fLng";
    public static final String T_JOB_ARCHIVED="fArchived";
    public static final String T_JOB_VISIBLE="fVisible";
    public static final String T_JOB_LOCKED="fLocked";
    public static final String T_JOB_JOBTS="fJobTs";
    public static final String T_JOB_DELETED="fDeleted";
    public static final String T_JOB_CREATEDTS="fCreatedTs";
    public static final String T_JOB_MODIFIEDTS="fModifiedTs";
    public static final String T_JOB_UUID_TUSER_CREATEDBY="uuid_tUser_CreatedBy";
    public static final String T_JOB_UUID_TUSER_MODIFIEDBY="uuid_tUser_ModifiedBy";
    public static final String T_JOB_SYNCSTATUS="fSyncStatus";
    public static final String T_JOB_IMGRES="fImgRes";
    public static final String T_JOB_LASTSEENTS="fLastSeenTs";
    public static final String T_JOB_ANYMODIFIEDTS="fSyleDorModifiedTs";
    public static final String T_JOB_DATACHANGED="fDataChanged";
    public static final String T_JOB_CREATED="fCreated";
    public static final String T_JOB_FLAG="fFlag";
    public static final String T_JOB_LARGETEXT="fLargeTextTitle";
    public static final String T_JOB_VIDEOHEADER="fVideoHeader";
    public static final String T_JOB_ARCHIVEDTS="fArchivedTs";
    public static final String T_JOB_DELETEDTS="fDeletedTs";
    public static final String T_JOB_UUID_TUSER_ARCHIVEDBY="uuid_tUser_ArchivedBy";
    public static final String T_JOB_UUID_TUSER_DELETEDBY="uuid_tUser_DeletedBy";
    /**
     * Each of the three colours has its own INTEGER timestamp column and its own uuid_tUser_* TEXT
     * column, six columns in all, so each colour's pair can be written without touching the other
     * two.
     */
    public static final String T_JOB_REDTS="fRedTs";
    public static final String T_JOB_AMBERTS="fAmberTs";
    public static final String T_JOB_GREENTS="fGreenTs";
    public static final String T_JOB_PRIORITYNUMBER="fPriorityNumber";
    public static final String T_JOB_UUID_RED="uuid_tUser_Red";
    public static final String T_JOB_UUID_AMBER="uuid_tUser_Amber";
    public static final String T_JOB_UUID_GREEN="uuid_tUser_Green";
    public static final String T_JOB_SEARCHTEXT="search_text";
    public static final String T_JOB_JOBREFERENCE="fJobReference";
    public static final String T_JOB_UUID_SCHEDULEPLANNED="uuid_schedule_planned";
    public static final String T_JOB_UUID_SCHEDULEORIGIN="uuid_schedule_origin";
    public static final String T_JOB_TODOSIGNATUREREQUIRED="fTodoSignatureRequired";
    public static final String T_JOB_ENABLE_TASK_REMINDER ="fEnableTaskReminder";
    /**
     * Declared INTEGER in CREATE_JOB_TABLE, whereas tLoc_Business declares enum_BusinessType as
     * TEXT; the int constants in the JobType nested class are the same kind of value as this
     * column.
     */
    public static final String T_JOB_ENUM_JOBTYPE = "enum_JobType";
    public static final String T_JOB_UUID_TUSER_ENABLETASKREMINDER="uuid_tUserEnableTaskReminder";

    public static final String T_JOB_COLOR = "color";

    /**
     * image_gen_ai and title_gen_ai are INTEGER columns while transcript_value_ai is TEXT;
     * tLoc_SyleDor has a column with the same text "transcript_value_ai", also TEXT, in a separate
     * table.
     */
    public static final String T_JOB_IMAGE_GEN_AI = "image_gen_ai";
    public static final String T_JOB_TITLE_GEN_AI = "title_gen_ai";
    public static final String T_JOB_TRANSCRIPT_VALUE_AI = "transcript_value_ai";
    /**
     * Both INTEGER; SQLite integers are 64-bit, so millisecond counts fit with room to spare,
     * since a whole day is only 86400000 ms.
     */
    public static final String T_JOB_TIME_RANGE_START_AFTER_MID_MS = "timerange_startAfterMidnightMs";
    public static final String T_JOB_TIME_RANGE_DURATION_MS = "timerange_durationMs";

    /**
     * A compile-time constant, so javac stores the joined text in the class file. Adding a column
     * means a new constant above and a matching line here; an existing database keeps its old
     * columns, because a plain CREATE TABLE only ever builds a new table.
     */
    public static final String CREATE_JOB_TABLE = "CREATE TABLE " + T_JOB + "("
            + T_JOB_UUID + " TEXT PRIMARY KEY,"
            + T_JOB_UUID_TBUSINESS + " TEXT,"
            + T_JOB_UUID_TUSERBUSINESS + " TEXT,"
            + T_JOB_UUID_TSTATUS + " TEXT,"
            + T_JOB_UUID_TSTATUSSUB + " TEXT,"
            + T_JOB_TITLE + " TEXT,"
            + T_JOB_DESCRIPTION + " TEXT,"
            + T_JOB_IMAGE + " TEXT,"
            + T_JOB_LAT + " REAL,"
            + T_JOB_LNG + " REAL,"
            + T_JOB_ARCHIVED + " INTEGER,"
            + T_JOB_VISIBLE + " INTEGER,"
            + T_JOB_LOCKED + " INTEGER,"
            + T_JOB_JOBTS + " INTEGER,"
            + T_JOB_DELETED + " INTEGER,"
            + T_JOB_CREATEDTS + " INTEGER,"
            + T_JOB_MODIFIEDTS + " INTEGER,"
            + T_JOB_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_JOB_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_JOB_SYNCSTATUS + " INTEGER,"
            + T_JOB_IMGRES + " INTEGER,"
            + T_JOB_LASTSEENTS + " INTEGER,"
            + T_JOB_ANYMODIFIEDTS + " INTEGER,"
            + T_JOB_DATACHANGED + " INTEGER,"
            + T_JOB_CREATED + " INTEGER,"
            + T_JOB_FLAG + " INTEGER,"
            + T_JOB_LARGETEXT + " TEXT,"
            + T_JOB_VIDEOHEADER + " INTEGER,"
            + T_JOB_ARCHIVEDTS + " INTEGER,"
            + T_JOB_DELETEDTS + " INTEGER,"
            + T_JOB_UUID_TUSER_ARCHIVEDBY + " TEXT,"
            + T_JOB_UUID_TUSER_DELETEDBY + " TEXT,"
            + T_JOB_REDTS + " INTEGER,"
            + T_JOB_AMBERTS + " INTEGER,"
            + T_JOB_GREENTS + " INTEGER,"
            + T_JOB_PRIORITYNUMBER + " INTEGER,"
            + T_JOB_UUID_RED + " TEXT,"
            + T_JOB_UUID_AMBER + " TEXT,"
            + T_JOB_UUID_GREEN + " TEXT,"
            + T_JOB_SEARCHTEXT + " TEXT,"
            + T_JOB_JOBREFERENCE + " TEXT,"
            + T_JOB_UUID_SCHEDULEPLANNED + " TEXT,"
            + T_JOB_UUID_SCHEDULEORIGIN + " TEXT,"
            + T_JOB_TODOSIGNATUREREQUIRED + " INTEGER,"
            + T_JOB_ENABLE_TASK_REMINDER + " INTEGER,"
            + T_JOB_ENUM_JOBTYPE + " INTEGER,"
            + T_JOB_UUID_TUSER_ENABLETASKREMINDER + " TEXT,"
            + T_JOB_IMAGE_GEN_AI + " INTEGER,"
            + T_JOB_TITLE_GEN_AI + " INTEGER,"
            + T_JOB_TRANSCRIPT_VALUE_AI + " TEXT,"
            + T_JOB_TIME_RANGE_START_AFTER_MID_MS + " INTEGER,"
            + T_JOB_TIME_RANGE_DURATION_MS + " INTEGER)";

    //Contacts table
    public static final String TABLE_CONTACTS = "tLoc_contacts";
    /**
     * The name _id is the one Android's CursorAdapter expects; it is INTEGER PRIMARY KEY
     * AUTOINCREMENT below, so SQLite assigns it on insert and never reuses an id, even after the
     * highest row is deleted.
     */
    public static final String COLUMN_ID = "_id";
    public static final String CONTACT_ID = "contact_id";
    /**
     * These contact columns carry no table prefix; "name" is also the text of T_CURRENCY_NAME, but
     * the two constants are independent and renaming one does not touch the other.
     */
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_PROFILES = "profiles";
    /**
     * Columns are separated by ", " with a space, which SQLite ignores. Inserts should leave _id
     * out so AUTOINCREMENT picks it: three inserts into a new, empty table get ids 1, 2 and 3.
     */
    public static final String CREATE_USER_CONTACT = "CREATE TABLE " + TABLE_CONTACTS + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + CONTACT_ID + " INTEGER, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_PHONE + " TEXT, "
            + COLUMN_PROFILES + " TEXT)";

    //Flag Colur Type
    public static final String STATUS_RED="Red";
    /**
     * The three colour strings equal JobStatus.RED, AMBER and GREEN at the end of the class; they
     * are separate constants with the same text, so a comparison with either set matches the same
     * values.
     */
    public static final String STATUS_AMBER="Amber";
    public static final String STATUS_GREEN="Green";

    //Parent Pack Usage node
    public static final String PARENT_PACK_USAGE_TEST = "tParentPackUsage_test";
    /**
     * The test name is the live name plus "_test", so startsWith(PARENT_PACK_USAGE) is true for
     * both and only equals separates them.
     */
    public static final String PARENT_PACK_USAGE = "tParentPackUsage";

    //Job User Node
    public static final String T_JOBUSER = "tLoc_JobUser";
    /**
     * Rows tie a job to a user-business row through the text of their uuids; the schema declares
     * no foreign keys, so nothing stops a row from naming a job or user-business row that is not
     * in the database.
     */
    public static final String T_JOBUSER_UUID="uuid";
    public static final String T_JOBUSER_UUID_TJOB = "uuid_tJob";
    public static final String T_JOBUSER_UUID_TUSERBUSINESS = "uuid_tUserBusiness";
    public static final String T_JOBUSER_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOBUSER_DELETED = "fDeleted";
    public static final String T_JOBUSER_CREATEDTS = "fCreatedTs";
    public static final String T_JOBUSER_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBUSER_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBUSER_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOBUSER_LASTSEENTS = "fLastSeenTs";
    public static final String T_JOBUSER_SYNCSTATUS = "fSyncStatus";

    /**
     * uuid is the only unique column, so two rows with different uuids may carry the same
     * uuid_tJob and uuid_tUserBusiness pair; the table itself does not stop such pairs from
     * repeating.
     */
    public static final String CREATE_JOBUSER_TABLE = "CREATE TABLE " + T_JOBUSER + "("
            + T_JOBUSER_UUID + " TEXT PRIMARY KEY,"
            + T_JOBUSER_UUID_TJOB + " TEXT,"
            + T_JOBUSER_UUID_TUSERBUSINESS + " TEXT,"
            + T_JOBUSER_UUID_TBUSINESS + " TEXT,"
            + T_JOBUSER_DELETED + " INTEGER,"
            + T_JOBUSER_CREATEDTS + " INTEGER,"
            + T_JOBUSER_MODIFIEDTS + " INTEGER,"
            + T_JOBUSER_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_JOBUSER_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_JOBUSER_LASTSEENTS + " INTEGER,"
            + T_JOBUSER_SYNCSTATUS + " INTEGER)";

    //Job Tag Node
    public static final String T_JOBTAG = "tLoc_JobTag";
    public static final String T_JOBTAG_UUID = "uuid";
    public static final String T_JOBTAG_UUID_TJOB = "uuid_tJob";
    public static final String T_JOBTAG_UUID_TTAG = "uuid_tTag";
    public static final String T_JOBTAG_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOBTAG_DELETED = "fDeleted";
    public static final String T_JOBTAG_CREATEDTS = "fCreatedTs";
    public static final String T_JOBTAG_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBTAG_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBTAG_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOBTAG_SYNCSTATUS = "fSyncStatus";

    /**
     * As with tLoc_JobUser, only uuid is unique, so the same job and tag pair can appear in more
     * than one row.
     */
    public static final String CREATE_JOBTAG_TABLE = "CREATE TABLE " + T_JOBTAG + "("
            + T_JOBTAG_UUID + " TEXT PRIMARY KEY,"
            + T_JOBTAG_UUID_TJOB + " TEXT,"
            + T_JOBTAG_UUID_TTAG + " TEXT,"
            + T_JOBTAG_UUID_TBUSINESS + " TEXT,"
            + T_JOBTAG_DELETED + " INTEGER,"
            + T_JOBTAG_CREATEDTS + " INTEGER,"
            + T_JOBTAG_MODIFIEDTS + " INTEGER,"
            + T_JOBTAG_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_JOBTAG_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_JOBTAG_SYNCSTATUS + " INTEGER)";

    //Job Todo Node
    public static final String T_JOBTODO = "tLoc_JobTodo";
    public static final String T_JOBTODO_UUID="uuid";
    public static final String T_JOBTODO_UUID_TJOB = "uuid_tJob";
    public static final String T_JOBTODO_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOBTODO_NAME = "fName";
    public static final String T_JOBTODO_DONE = "fDone";
    public static final String T_JOBTODO_COMPLETIONTS = "fCompletionTs";
    public static final String T_JOBTODO_DELETED = "fDeleted";
    public static final String T_JOBTODO_CREATEDTS = "fCreatedTs";
    public static final String T_JOBTODO_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBTODO_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBTODO_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    /**
     * nfcEnabled is INTEGER while nfcSerial is TEXT, so a serial keeps any leading zeros and
     * letters exactly as written.
     */
    public static final String T_JOBTODO_NFCENABLED = "nfcEnabled";
    public static final String T_JOBTODO_NFCSERIAL = "nfcSerial";
    public static final String T_JOBTODO_TIMEENABLED = "timeWindowEnabled";
    /**
     * Both timestamps are INTEGER with no CHECK, so the schema accepts a start that is later than
     * the end.
     */
    public static final String T_JOBTODO_STARTTS = "timeWindowStartTs";
    public static final String T_JOBTODO_ENDTS = "timeWindowEndTs";
    public static final String T_JOBTODO_RADIOENABLE = "radioEnable";
    public static final String T_JOBTODO_RADIOPASSVALUE = "radioPassValue";
    public static final String T_JOBTODO_RADIOFAILVALUE = "radioFailValue";
    public static final String T_JOBTODO_RADIOFOLLOWUPVALUE = "radioFollowUpValue";
    public static final String T_JOBTODO_MANDATORY = "radioMandatory";
    public static final String T_JOBTODO_NOTEENABLE = "notesEnable";
    public static final String T_JOBTODO_NOTEVALUE = "notesValue";
    public static final String T_JOBTODO_SYNCSTATUS = "fSyncStatus";
    /**
     * radioMandatory, declared right after radioFollowUpValue, is at index 23 in the table, after
     * fSyncStatus, and radioNaValue sits at index 31, after item_type; positions in this list and
     * in the table differ, so these columns are best read by name.
     */
    public static final String T_JOBTODO_RADIONAVALUE = "radioNaValue";
    public static final String T_JOBTODO_YES_NO_ENABLED = "yesnoEnable";
    public static final String T_JOBTODO_YES_NO_VALUE = "yesnoValue";
    public static final String T_JOBTODO_STAR_ENABLED = "starEnabled";
    public static final String T_JOBTODO_STAR_VALUE = "starValue";
    public static final String T_JOBTODO_NFC_SCANNED = "nfcScanned";
    /**
     * INTEGER, so ORDER BY sort_order sorts numerically, with 2 before 10; in ascending order
     * SQLite puts NULL values first. The same text names a column in tLoc_JobAttribute and in both
     * attribute rule tables.
     */
    public static final String T_JOBTODO_SORT_ORDER = "sort_order";
    public static final String T_JOBTODO_ITEM_TYPE = "item_type";
    public static final String T_JOBTODO_SECTION_NA_ENABLED = "sectionNaEnable";
    public static final String T_JOBTODO_SECTION_NA_VALUE = "sectionNaValue";

    /**
     * No DEFAULT on any column, so every flag and value column reads as NULL on a row inserted
     * without it, and a filter such as fDone = 0 skips such rows just as fDone = 1 does.
     */
    public static final String CREATE_JOBTODO_TABLE = "CREATE TABLE " + T_JOBTODO + "("
            + T_JOBTODO_UUID + " TEXT PRIMARY KEY,"
            + T_JOBTODO_UUID_TJOB + " TEXT,"
            + T_JOBTODO_UUID_TBUSINESS + " TEXT,"
            + T_JOBTODO_NAME + " TEXT,"
            + T_JOBTODO_DONE + " INTEGER,"
            + T_JOBTODO_COMPLETIONTS + " INTEGER,"
            + T_JOBTODO_DELETED + " INTEGER,"
            + T_JOBTODO_CREATEDTS + " INTEGER,"
            + T_JOBTODO_MODIFIEDTS + " INTEGER,"
            + T_JOBTODO_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_JOBTODO_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_JOBTODO_NFCENABLED + " INTEGER,"
            + T_JOBTODO_NFCSERIAL + " TEXT,"
            + T_JOBTODO_TIMEENABLED + " INTEGER,"
            + T_JOBTODO_STARTTS + " INTEGER,"
            + T_JOBTODO_ENDTS + " INTEGER,"
            + T_JOBTODO_RADIOENABLE + " INTEGER,"
            + T_JOBTODO_RADIOPASSVALUE + " INTEGER,"
            + T_JOBTODO_RADIOFAILVALUE + " INTEGER,"
            + T_JOBTODO_RADIOFOLLOWUPVALUE + " INTEGER,"
            + T_JOBTODO_NOTEENABLE + " INTEGER,"
            + T_JOBTODO_NOTEVALUE + " TEXT,"
            + T_JOBTODO_SYNCSTATUS + " INTEGER,"
            + T_JOBTODO_MANDATORY + " INTEGER,"
            + T_JOBTODO_NFC_SCANNED + " INTEGER,"
            + T_JOBTODO_SORT_ORDER + " INTEGER,"
            + T_JOBTODO_YES_NO_ENABLED + " INTEGER,"
            + T_JOBTODO_YES_NO_VALUE + " INTEGER,"
            + T_JOBTODO_STAR_ENABLED + " INTEGER,"
            + T_JOBTODO_STAR_VALUE + " INTEGER,"
            + T_JOBTODO_ITEM_TYPE + " INTEGER,"
            + T_JOBTODO_RADIONAVALUE + " INTEGER,"
            + T_JOBTODO_SECTION_NA_ENABLED + " INTEGER,"
            + T_JOBTODO_SECTION_NA_VALUE + " INTEGER)";

    //Job Notif Node
    public static final String T_JOBNOTIF = "tLoc_JobNotif";
    public static final String T_JOBNOTIF_UUID="uuid";
    public static final String T_JOBNOTIF_UUID_TJOB="uuid_tJob";
    public static final String T_JOBNOTIF_UUID_TBUSINESS="uuid_tBusiness";
    public static final String T_JOBNOTIF_UUID_TNOTIFREPEATTYPE="uuid_tNotifRepeatType";
    public static final String T_JOBNOTIF_TITLE="fTitle";
    public static final String T_JOBNOTIF_DESCRIPTION="fDescription";
    /**
     * fDate and fTime are TEXT while fNotifTs and the effective range are INTEGER; SQLite compares
     * TEXT character by character, so date strings only sort in time order when written with fixed
     * width, largest unit first.
     */
    public static final String T_JOBNOTIF_DATE="fDate";
    public static final String T_JOBNOTIF_TIME="fTime";
    public static final String T_JOBNOTIF_NOTIFTS="fNotifTs";
    /**
     * As with the to-do time window, nothing in the schema requires the from value to be earlier
     * than the to value.
     */
    public static final String T_JOBNOTIF_EFFECTIVEFROMTS="fEffectiveFromTs";
    public static final String T_JOBNOTIF_EFFECTIVETOTS="fEffectiveToTs";
    public static final String T_JOBNOTIF_DELETED="fDeleted";
    public static final String T_JOBNOTIF_CREATEDTS="fCreatedTs";
    public static final String T_JOBNOTIF_MODIFIEDTS="fModifiedTs";
    public static final String T_JOBNOTIF_UUID_TUSER_CREATEDBY="uuid_tUser_CreatedBy";
    public static final String T_JOBNOTIF_UUID_TUSER_MODIFIEDBY="uuid_tUser_ModifiedBy";
    public static final String T_JOBNOTIF_SYNCSTATUS ="fSyncStatus";

    public static final String CREATE_JOBNOTIF_TABLE = "CREATE TABLE " + T_JOBNOTIF + "("
            + T_JOBNOTIF_UUID + " TEXT PRIMARY KEY,"
            + T_JOBNOTIF_UUID_TJOB + " TEXT,"
            + T_JOBNOTIF_UUID_TBUSINESS + " TEXT,"
            + T_JOBNOTIF_UUID_TNOTIFREPEATTYPE + " TEXT,"
            + T_JOBNOTIF_TITLE + " TEXT,"
            + T_JOBNOTIF_DESCRIPTION + " TEXT,"
            + T_JOBNOTIF_DATE + " TEXT,"
            + T_JOBNOTIF_TIME + " TEXT,"
            + T_JOBNOTIF_NOTIFTS + " INTEGER,"
            + T_JOBNOTIF_EFFECTIVEFROMTS + " INTEGER,"
            + T_JOBNOTIF_EFFECTIVETOTS + " INTEGER,"
            + T_JOBNOTIF_DELETED + " INTEGER,"
            + T_JOBNOTIF_CREATEDTS + " INTEGER,"
            + T_JOBNOTIF_MODIFIEDTS + " INTEGER,"
            + T_JOBNOTIF_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_JOBNOTIF_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_JOBNOTIF_SYNCSTATUS + " INTEGER)";

    //Job User Assigned Node
    public static final String T_JOBUSERASSIGNED = "tLoc_JobUserAssigned";
    /**
     * id is a plain INTEGER column here and uuid is the primary key, so SQLite does not fill id on
     * insert; a row inserted without id holds NULL there.
     */
    public static final String T_JOBUSERASSIGNED_ID = "id";
    public static final String T_JOBUSERASSIGNED_UUID="uuid";
    public static final String T_JOBUSERASSIGNED_UUID_TJOB = "uuid_tJob";
    public static final String T_JOBUSERASSIGNED_UUID_TUSER = "uuid_tUser";
    public static final String T_JOBUSERASSIGNED_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOBUSERASSIGNED_DELETED = "fDeleted";
    public static final String T_JOBUSERASSIGNED_CREATEDTS = "fCreatedTs";
    public static final String T_JOBUSERASSIGNED_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBUSERASSIGNED_SERVERTS = "fServerTs";
    public static final String T_JOBUSERASSIGNED_LASTSEENTS = "fLastSeenTs";
    public static final String T_JOBUSERASSIGNED_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBUSERASSIGNED_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOBUSERASSIGNED_SYNCSTATUS = "fSyncStatus";

    /**
     * Only uuid is unique, so the same user can appear against the same job in several rows with
     * different uuids.
     */
    public static final String CREATE_JOBUSERASSIGNED_TABLE = "CREATE TABLE " + T_JOBUSERASSIGNED + " ( "
            + T_JOBUSERASSIGNED_ID + " INTEGER,"
            + T_JOBUSERASSIGNED_UUID + " TEXT PRIMARY KEY,"
            + T_JOBUSERASSIGNED_UUID_TJOB + " TEXT,"
            + T_JOBUSERASSIGNED_UUID_TUSER + " TEXT,"
            + T_JOBUSERASSIGNED_UUID_TBUSINESS + " TEXT,"
            + T_JOBUSERASSIGNED_DELETED + " INTEGER,"
            + T_JOBUSERASSIGNED_CREATEDTS + " INTEGER,"
            + T_JOBUSERASSIGNED_MODIFIEDTS + " INTEGER,"
            + T_JOBUSERASSIGNED_SERVERTS + " INTEGER,"
            + T_JOBUSERASSIGNED_LASTSEENTS + " INTEGER,"
            + T_JOBUSERASSIGNED_UUID_CREATEDBY + " TEXT,"
            + T_JOBUSERASSIGNED_UUID_MODIFIEDBY + " TEXT,"
            + T_JOBUSERASSIGNED_SYNCSTATUS + " INTEGER)";

    //Tag Node
    public static final String T_TAG = "tLoc_Tag";
    /**
     * uuid_tTagHeader ties a tag to a tLoc_TagHeader row by the header's uuid; neither tag table
     * has a primary key, so duplicate uuids are possible in both.
     */
    public static final String T_TAG_UUID = "uuid";
    public static final String T_TAG_UUID_TTAGHEADER = "uuid_tTagHeader";
    public static final String T_TAG_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_TAG_NAME = "fName";
    public static final String T_TAG_VISIBLE = "fVisible";
    public static final String T_TAG_DELETED = "fDeleted";
    public static final String T_TAG_CREATEDTS = "fCreatedTs";
    public static final String T_TAG_MODIFIEDTS = "fModifiedTs";
    public static final String T_TAG_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_TAG_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_TAG_SYNCSTATUS = "fSyncStatus";

    /**
     * fVisible is INTEGER with no default, so a tag row inserted without it holds NULL, which
     * fVisible = 1 and fVisible = 0 both leave out.
     */
    public static final String CREATE_TAG_TABLE = "CREATE TABLE " + T_TAG + "("
            + T_TAG_UUID + " TEXT,"
            + T_TAG_UUID_TTAGHEADER + " TEXT,"
            + T_TAG_UUID_TBUSINESS + " TEXT,"
            + T_TAG_NAME + " TEXT,"
            + T_TAG_VISIBLE + " INTEGER,"
            + T_TAG_DELETED + " INTEGER,"
            + T_TAG_CREATEDTS + " INTEGER,"
            + T_TAG_MODIFIEDTS + " INTEGER,"
            + T_TAG_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_TAG_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_TAG_SYNCSTATUS + " INTEGER)";

    //Tag Header Node
    public static final String T_TAGHEADER = "tLoc_TagHeader";
    /**
     * uuid is declared before id, and id comes last in CREATE_TAGHEADER_TABLE, at index 10 with
     * SELECT *.
     */
    public static final String T_TAGHEADER_UUID = "uuid";
    public static final String T_TAGHEADER_ID = "id";
    public static final String T_TAGHEADER_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_TAGHEADER_NAME = "fName";
    public static final String T_TAGHEADER_ICON = "fIcon";
    public static final String T_TAGHEADER_DELETED = "fDeleted";
    public static final String T_TAGHEADER_CREATEDTS = "fCreatedTs";
    public static final String T_TAGHEADER_MODIFIEDTS = "fModifiedTs";
    public static final String T_TAGHEADER_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_TAGHEADER_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_TAGHEADER_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_TAGHEADER_TABLE = "CREATE TABLE " + T_TAGHEADER + "("
            + T_TAGHEADER_UUID + " TEXT,"
            + T_TAGHEADER_UUID_TBUSINESS + " TEXT,"
            + T_TAGHEADER_NAME + " TEXT,"
            + T_TAGHEADER_ICON + " TEXT,"
            + T_TAGHEADER_DELETED + " INTEGER,"
            + T_TAGHEADER_CREATEDTS + " INTEGER,"
            + T_TAGHEADER_MODIFIEDTS + " INTEGER,"
            + T_TAGHEADER_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_TAGHEADER_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_TAGHEADER_SYNCSTATUS + " INTEGER,"
            + T_TAGHEADER_ID + " INTEGER)";

    //Status Node
    public static final String T_STATUS = "tLoc_Status";
    /**
     * tLoc_Status has no id column, while tLoc_StatusSub below has one; in CREATE_STATUS_TABLE
     * uuid_tBusiness comes after fDeleted, at index 3.
     */
    public static final String T_STATUS_UUID = "uuid";
    public static final String T_STATUS_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_STATUS_NAME = "fName";
    public static final String T_STATUS_DELETED = "fDeleted";
    public static final String T_STATUS_CREATEDTS = "fCreatedTs";
    public static final String T_STATUS_MODIFIEDTS = "fModifiedTs";
    public static final String T_STATUS_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_STATUS_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_STATUS_SYNCSTATUS = "fSyncStatus";

    /**
     * A plain CREATE TABLE can only build the table once; running it again on the same database
     * fails with "table already exists", so a later change to these columns cannot be made by
     * editing this string alone.
     */
    public static final String CREATE_STATUS_TABLE = "CREATE TABLE " + T_STATUS + "("
            + T_STATUS_UUID + " TEXT,"
            + T_STATUS_NAME + " TEXT,"
            + T_STATUS_DELETED + " INTEGER,"
            + T_STATUS_UUID_TBUSINESS + " TEXT,"
            + T_STATUS_CREATEDTS + " INTEGER,"
            + T_STATUS_MODIFIEDTS + " INTEGER,"
            + T_STATUS_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_STATUS_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_STATUS_SYNCSTATUS + " INTEGER)";

    //StatusSub Node
    public static final String T_STATUSSUB = "tLoc_StatusSub";
    public static final String T_STATUSSUB_UUID = "uuid";
    /**
     * id comes first in CREATE_STATUSSUB_TABLE, before uuid, so with SELECT * uuid is at index 1
     * and uuid_tBusiness at index 4.
     */
    public static final String T_STATUSSUB_ID = "id";
    public static final String T_STATUSSUB_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_STATUSSUB_NAME = "fName";
    public static final String T_STATUSSUB_DELETED = "fDeleted";
    public static final String T_STATUSSUB_CREATEDTS = "fCreatedTs";
    public static final String T_STATUSSUB_MODIFIEDTS = "fModifiedTs";
    public static final String T_STATUSSUB_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_STATUSSUB_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_STATUSSUB_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_STATUSSUB_TABLE = "CREATE TABLE " + T_STATUSSUB + "("
            + T_STATUSSUB_ID + " INTEGER,"
            + T_STATUSSUB_UUID + " TEXT,"
            + T_STATUSSUB_NAME + " TEXT,"
            + T_STATUSSUB_DELETED + " INTEGER,"
            + T_STATUSSUB_UUID_TBUSINESS + " TEXT,"
            + T_STATUSSUB_CREATEDTS + " INTEGER,"
            + T_STATUSSUB_MODIFIEDTS + " INTEGER,"
            + T_STATUSSUB_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_STATUSSUB_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_STATUSSUB_SYNCSTATUS + " INTEGER)";

    //Currency Node
    public static final String T_CURRENCY = "tLoc_Currency";
    /**
     * tLoc_Currency has no uuid, business link, sync status or timestamps, unlike the other
     * tables, so its rows are told apart only by their values.
     */
    public static final String T_CURRENCY_CODE = "code";
    /**
     * number is TEXT, so a value such as "036" keeps its leading zero and sorts as text, placing
     * "100" before "36".
     */
    public static final String T_CURRENCY_NUMBER = "number";
    public static final String T_CURRENCY_SYMBOL = "symbol";
    public static final String T_CURRENCY_SNAPFIXSUPPORTED = "snapfix_supported";
    public static final String T_CURRENCY_NAME = "name";
    public static final String T_CURRENCY_ENTITY = "entity";

    /**
     * No key of any kind, so loading the same currency list twice leaves two copies of each row
     * unless the table is emptied first.
     */
    public static final String CREATE_CURRENCY_TABLE = "CREATE TABLE " + T_CURRENCY + " ( "
            + T_CURRENCY_CODE + " TEXT,"
            + T_CURRENCY_NUMBER + " TEXT,"
            + T_CURRENCY_SYMBOL + " TEXT,"
            + T_CURRENCY_SNAPFIXSUPPORTED + " INTEGER,"
            + T_CURRENCY_NAME + " TEXT,"
            + T_CURRENCY_ENTITY + " TEXT)";

    //Settings Business Node
    public static final String T_SETTINGSBUSINESS = "tLoc_SettingsBusiness";
    /**
     * Settings rows point to a business through the TEXT column uuid_tBusiness with no unique
     * constraint, so two settings rows for one business can coexist, and a query that reads one
     * row gets whichever SQLite returns first.
     */
    public static final String T_SETTINGSBUSINESS_UUID = "uuid";
    public static final String T_SETTINGSBUSINESS_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_SETTINGSBUSINESS_AUTOLOGOUT = "fAutoLogout";
    public static final String T_SETTINGSBUSINESS_FORCEUPDATE = "fForceUpdate";
    public static final String T_SETTINGSBUSINESS_PROMPTUPDATE = "fPromptUpdate";
    public static final String T_SETTINGSBUSINESS_DEFREDDOTALERT = "fDefRedDotAlert";
    /**
     * The limit columns are INTEGER with no default; a NULL limit compared with < or > gives NULL,
     * which a WHERE clause treats as false, so code reading a limit has to handle NULL itself.
     */
    public static final String T_SETTINGSBUSINESS_JOBTODOLISTLIMIT = "fJobToDoListLimit";
    public static final String T_SETTINGSBUSINESS_JOBUSERLIMIT = "fJobUserLimit";
    public static final String T_SETTINGSBUSINESS_JOBTAGBUCKETLIMIT = "fJobTagBucketLimit";
    public static final String T_SETTINGSBUSINESS_DELETED = "fDeleted";
    /**
     * fTagRequired and fTag1Required to fTag3Required are four separate INTEGER columns; writing
     * one leaves the other three as they were.
     */
    public static final String T_SETTINGSBUSINESS_TagRequired = "fTagRequired";
    public static final String T_SETTINGSBUSINESS_CREATEDTS = "fCreatedTs";
    public static final String T_SETTINGSBUSINESS_MODIFIEDTS = "fModifiedTs";
    public static final String T_SETTINGSBUSINESS_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_SETTINGSBUSINESS_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_SETTINGSBUSINESS_SYNCSTATUS = "fSyncStatus";
    public static final String T_SETTINGSBUSINESS_JOBTODONFCALLOWMANUAL = "fJobToDoNfcAllowManualOverride";
    public static final String T_SETTINGSBUSINESS_DAILYGROUPEMAILANDREPORT = "fDailyGroupEmailAndReport";

    public static final String T_SETTINGSBUSINESS_TAG1REQUIRED = "fTag1Required";
    public static final String T_SETTINGSBUSINESS_TAG2REQUIRED = "fTag2Required";
    public static final String T_SETTINGSBUSINESS_TAG3REQUIRED = "fTag3Required";
    public static final String T_SETTINGSBUSINESS_BLOCKGALLERYPHOTO = "fBlockGalleryPhoto";
    public static final String T_SETTINGSBUSINESS_ASSIGNEEREQUIRED = "fAssigneeRequired";
    public static final String T_SETTINGSBUSINESS_ASSETREQUIRED = "fAssetRequired";
    public static final String T_SETTINGSBUSINESS_BLOCKGREENWHENCHECKLISTNOTCOMPLETE = "fBlockGreenWhenChecklistNotComplete";
    /**
     * Declared green then yellow here, but the CREATE statement lists
     * fAutoYellowWhenChecklistStart at index 25 and fAutoGreenWhenChecklistCompleted at index 26;
     * fJobLocationConfirm is last, at index 27.
     */
    public static final String T_SETTINGSBUSINESS_AUTOGREENCHECKLISTCOMPLETED = "fAutoGreenWhenChecklistCompleted";
    public static final String T_SETTINGSBUSINESS_AUTOYELLOWCHECKLISTSTART = "fAutoYellowWhenChecklistStart";

    public static final String T_SETTINGBUSINESS_JOBLOCATION_CONFIRM = "fJobLocationConfirm";

    /**
     * Every settings column is INTEGER, so on/off switches and numeric limits share one storage
     * type and only the column name shows which is which.
     */
    public static final String CREATE_SETTINGSBUSINESS_TABLE = "CREATE TABLE " + T_SETTINGSBUSINESS + "("
            + T_SETTINGSBUSINESS_UUID + " TEXT,"
            + T_SETTINGSBUSINESS_UUID_TBUSINESS + " TEXT,"
            + T_SETTINGSBUSINESS_AUTOLOGOUT + " INTEGER,"
            + T_SETTINGSBUSINESS_FORCEUPDATE + " INTEGER,"
            + T_SETTINGSBUSINESS_PROMPTUPDATE + " INTEGER,"
            + T_SETTINGSBUSINESS_DEFREDDOTALERT + " INTEGER,"
            + T_SETTINGSBUSINESS_JOBTODOLISTLIMIT + " INTEGER,"
            + T_SETTINGSBUSINESS_JOBUSERLIMIT + " INTEGER,"
            + T_SETTINGSBUSINESS_JOBTAGBUCKETLIMIT + " INTEGER,"
            + T_SETTINGSBUSINESS_DELETED + " INTEGER,"
            + T_SETTINGSBUSINESS_TagRequired + " INTEGER,"
            + T_SETTINGSBUSINESS_CREATEDTS + " INTEGER,"
            + T_SETTINGSBUSINESS_MODIFIEDTS + " INTEGER,"
            + T_SETTINGSBUSINESS_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_SETTINGSBUSINESS_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_SETTINGSBUSINESS_SYNCSTATUS + " INTEGER,"
            + T_SETTINGSBUSINESS_JOBTODONFCALLOWMANUAL + " INTEGER,"
            + T_SETTINGSBUSINESS_DAILYGROUPEMAILANDREPORT + " INTEGER,"
            + T_SETTINGSBUSINESS_TAG1REQUIRED + " INTEGER,"
            + T_SETTINGSBUSINESS_TAG2REQUIRED + " INTEGER,"
            + T_SETTINGSBUSINESS_TAG3REQUIRED + " INTEGER,"
            + T_SETTINGSBUSINESS_BLOCKGALLERYPHOTO + " INTEGER,"
            + T_SETTINGSBUSINESS_ASSIGNEEREQUIRED + " INTEGER,"
            + T_SETTINGSBUSINESS_ASSETREQUIRED + " INTEGER,"
            + T_SETTINGSBUSINESS_BLOCKGREENWHENCHECKLISTNOTCOMPLETE + " INTEGER,"
            + T_SETTINGSBUSINESS_AUTOYELLOWCHECKLISTSTART + " INTEGER,"
            + T_SETTINGSBUSINESS_AUTOGREENCHECKLISTCOMPLETED + " INTEGER,"
            + T_SETTINGBUSINESS_JOBLOCATION_CONFIRM + " INTEGER)";



    //User Type Node
    public static final String T_USERTYPE = "tLoc_UserType";
    public static final String T_USERTYPE_ID = "id";
    public static final String T_USERTYPE_UUID = "uuid";
    /**
     * fName values here are text, and SQLite's default = on TEXT is case-sensitive, so "admin"
     * would not match a stored "Admin" such as USERTYPE_ADMIN.
     */
    public static final String T_USERTYPE_NAME = "fName";
    public static final String T_USERTYPE_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_USERTYPE_TABLE = "CREATE TABLE " + T_USERTYPE + "("
            + T_USERTYPE_ID + " INTEGER,"
            + T_USERTYPE_UUID + " TEXT,"
            + T_USERTYPE_NAME + " TEXT,"
            + T_USERTYPE_SYNCSTATUS + " INTEGER)";

    //On boarding table
    public static final String T_ONBOARD = "tLoc_Onboard";
    /**
     * Same four-column shape as tLoc_UserType: id, uuid, fName and fSyncStatus, with no deleted
     * flag or timestamps; tLoc_UserBusiness refers to a row here through its uuid_tOnboard column.
     */
    public static final String T_ONBOARD_ID = "id";
    public static final String T_ONBOARD_UUID = "uuid";
    public static final String T_ONBOARD_NAME = "fName";
    public static final String T_ONBOARD_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_ONBOARD_TABLE = "CREATE TABLE " + T_ONBOARD + "("
            + T_ONBOARD_ID + " INTEGER,"
            + T_ONBOARD_UUID + " TEXT,"
            + T_ONBOARD_NAME + " TEXT,"
            + T_ONBOARD_SYNCSTATUS + " INTEGER)";

    //Chat Item Type Node
    public static final String T_CHATITEMTYPE = "tLoc_ChatItemType";
    /**
     * Same four-column shape again; chat rows in tLoc_SyleDor refer to a row here through
     * uuid_tChatItemType.
     */
    public static final String T_CHATITEMTYPE_ID = "id";
    public static final String T_CHATITEMTYPE_UUID = "uuid";
    public static final String T_CHATITEMTYPE_NAME = "fName";
    public static final String T_CHATITEMTYPE_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_CHATITEMTYPE_TABLE = "CREATE TABLE " + T_CHATITEMTYPE + "("
            + T_CHATITEMTYPE_ID + " INTEGER,"
            + T_CHATITEMTYPE_UUID + " TEXT,"
            + T_CHATITEMTYPE_NAME + " TEXT,"
            + T_CHATITEMTYPE_SYNCSTATUS + " INTEGER)";

    //Job Chat Node
    public static final String T_SYLEDOR = "tLoc_SyleDor";
    public static final String T_SYLEDOR_UUID = "uuid";
    public static final String T_SYLEDOR_UUID_TJOB = "uuid_tJob";
    public static final String T_SYLEDOR_UUID_TUSERBUSINESS = "uuid_tUserBusiness";
    public static final String T_SYLEDOR_UUID_TBUSINESS = "uuid_tBusiness";
    /**
     * A name held as TEXT in each chat row itself, so a later change to the user-business record
     * does not alter what this row holds unless the row is updated too.
     */
    public static final String T_SYLEDOR_USERBUSINESSNAME = "fUserBusinessName";
    public static final String T_SYLEDOR_UUID_TCHATITEMTYPE = "uuid_tChatItemType";
    public static final String T_SYLEDOR_TEXT = "fText";
    public static final String T_SYLEDOR_FILEURL = "fFileUrl";
    public static final String T_SYLEDOR_THUMBNAILURL = "fThumbnailUrl";
    public static final String T_SYLEDOR_VISIBLE = "fVisible";
    /**
     * The column text is SyleDorTs, without the f prefix that most timestamp columns carry; SQL
     * must use the text as it stands.
     */
    public static final String T_SYLEDOR_JOBCHATTS = "SyleDorTs";
    public static final String T_SYLEDOR_DELETED = "fDeleted";
    public static final String T_SYLEDOR_CREATEDTS = "fCreatedTs";
    public static final String T_SYLEDOR_MODIFIEDTS = "fModifiedTs";
    public static final String T_SYLEDOR_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_SYLEDOR_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_SYLEDOR_SYNCSTATUS = "fSyncStatus";
    public static final String T_SYLEDOR_REPLY_UUID_JOB_CHAT = "reply_uuid_tSyleDor";

    /**
     * Three TEXT columns; "transcript_value_ai" is the same text as T_JOB_TRANSCRIPT_VALUE_AI, but
     * each constant names a column in its own table.
     */
    public static final String T_SYLEDOR_TRANSCRIPT_VALUE_AI = "transcript_value_ai";
    public static final String T_SYLEDOR_TITLE_VALUE_AI = "title_value_ai";
    public static final String T_SYLEDOR_IMAGE_VALUE_AI = "image_value_ai";

    /**
     * uuid is the key. reply_uuid_tSyleDor is an unconstrained TEXT column, so nothing in the
     * schema requires the referenced row to exist.
     */
    public static final String CREATE_SYLEDOR_TABLE = "CREATE TABLE " + T_SYLEDOR + "("
            + T_SYLEDOR_UUID + " TEXT PRIMARY KEY,"
            + T_SYLEDOR_UUID_TJOB + " TEXT,"
            + T_SYLEDOR_UUID_TUSERBUSINESS + " TEXT,"
            + T_SYLEDOR_UUID_TBUSINESS + " TEXT,"
            + T_SYLEDOR_USERBUSINESSNAME + " TEXT,"
            + T_SYLEDOR_UUID_TCHATITEMTYPE + " TEXT,"
            + T_SYLEDOR_TEXT + " TEXT,"
            + T_SYLEDOR_FILEURL + " TEXT,"
            + T_SYLEDOR_THUMBNAILURL + " TEXT,"
            + T_SYLEDOR_VISIBLE + " INTEGER,"
            + T_SYLEDOR_JOBCHATTS + " INTEGER,"
            + T_SYLEDOR_DELETED + " INTEGER,"
            + T_SYLEDOR_CREATEDTS + " INTEGER,"
            + T_SYLEDOR_MODIFIEDTS + " INTEGER,"
            + T_SYLEDOR_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_SYLEDOR_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_SYLEDOR_SYNCSTATUS + " INTEGER,"
            + T_SYLEDOR_REPLY_UUID_JOB_CHAT + " TEXT,"
            + T_SYLEDOR_TRANSCRIPT_VALUE_AI + " TEXT,"
            + T_SYLEDOR_TITLE_VALUE_AI + " TEXT,"
            + T_SYLEDOR_IMAGE_VALUE_AI + " TEXT)";

    //Notification Business Node
    public static final String T_NOTIFICATIONBUSINESS = "tLoc_NotificationBusiness";
    public static final String T_NOTIFICATIONBUSINESS_ID = "id";
    public static final String T_NOTIFICATIONBUSINESS_UUID = "uuid";
    public static final String T_NOTIFICATIONBUSINESS_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_NOTIFICATIONBUSINESS_TITLE = "fTitle";
    public static final String T_NOTIFICATIONBUSINESS_BODY = "fBody";
    public static final String T_NOTIFICATIONBUSINESS_EFFECTIVEFROMTS = "fEffectiveFromTs";
    public static final String T_NOTIFICATIONBUSINESS_EFFECTIVETOTS = "fEffectiveToTs";
    /**
     * fArchive here, whereas tLoc_Job and tLoc_UserBusiness use fArchived; the two spellings are
     * different columns.
     */
    public static final String T_NOTIFICATIONBUSINESS_ARCHIVE = "fArchive";
    public static final String T_NOTIFICATIONBUSINESS_DELETED = "fDeleted";
    public static final String T_NOTIFICATIONBUSINESS_CREATEDTS = "fCreatedTs";
    public static final String T_NOTIFICATIONBUSINESS_MODIFIEDTS = "fModifiedTs";
    public static final String T_NOTIFICATIONBUSINESS_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_NOTIFICATIONBUSINESS_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_NOTIFICATIONBUSINESS_SYNCSTATUS = "fSyncStatus";

    /**
     * No key, so the schema places no limit on how many rows one business has; each insert adds a
     * row.
     */
    public static final String CREATE_NOTIFICATIONBUSINESS_TABLE = "CREATE TABLE " + T_NOTIFICATIONBUSINESS + "("
            + T_NOTIFICATIONBUSINESS_UUID + " TEXT,"
            + T_NOTIFICATIONBUSINESS_UUID_TBUSINESS + " TEXT,"
            + T_NOTIFICATIONBUSINESS_TITLE + " TEXT,"
            + T_NOTIFICATIONBUSINESS_BODY + " TEXT,"
            + T_NOTIFICATIONBUSINESS_EFFECTIVEFROMTS + " INTEGER,"
            + T_NOTIFICATIONBUSINESS_EFFECTIVETOTS + " INTEGER,"
            + T_NOTIFICATIONBUSINESS_ARCHIVE + " INTEGER,"
            + T_NOTIFICATIONBUSINESS_DELETED + " INTEGER,"
            + T_NOTIFICATIONBUSINESS_CREATEDTS + " INTEGER,"
            + T_NOTIFICATIONBUSINESS_MODIFIEDTS + " INTEGER,"
            + T_NOTIFICATIONBUSINESS_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_NOTIFICATIONBUSINESS_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_NOTIFICATIONBUSINESS_SYNCSTATUS + " INTEGER)";

    //Notification Global Node
    public static final String T_NOTIFICATIONGLOBAL = "tLoc_NotificationGlobal";
    /**
     * Same shape as tLoc_NotificationBusiness but with no uuid_tBusiness and no fArchive column,
     * so the schema does not scope these rows to any business.
     */
    public static final String T_NOTIFICATIONGLOBAL_ID = "id";
    public static final String T_NOTIFICATIONGLOBAL_UUID = "uuid";
    public static final String T_NOTIFICATIONGLOBAL_TITLE = "fTitle";
    public static final String T_NOTIFICATIONGLOBAL_BODY = "fBody";
    public static final String T_NOTIFICATIONGLOBAL_EFFECTIVEFROMTS = "fEffectiveFromTs";
    public static final String T_NOTIFICATIONGLOBAL_EFFECTIVETOTS = "fEffectiveToTs";
    public static final String T_NOTIFICATIONGLOBAL_DELETED = "fDeleted";
    public static final String T_NOTIFICATIONGLOBAL_CREATEDTS = "fCreatedTs";
    public static final String T_NOTIFICATIONGLOBAL_MODIFIEDTS = "fModifiedTs";
    public static final String T_NOTIFICATIONGLOBAL_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_NOTIFICATIONGLOBAL_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_NOTIFICATIONGLOBAL_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_NOTIFICATIONGLOBAL_TABLE = "CREATE TABLE " + T_NOTIFICATIONGLOBAL + "("
            + T_NOTIFICATIONGLOBAL_UUID + " TEXT,"
            + T_NOTIFICATIONGLOBAL_TITLE + " TEXT,"
            + T_NOTIFICATIONGLOBAL_BODY + " TEXT,"
            + T_NOTIFICATIONGLOBAL_EFFECTIVEFROMTS + " INTEGER,"
            + T_NOTIFICATIONGLOBAL_EFFECTIVETOTS + " INTEGER,"
            + T_NOTIFICATIONGLOBAL_DELETED + " INTEGER,"
            + T_NOTIFICATIONGLOBAL_CREATEDTS + " INTEGER,"
            + T_NOTIFICATIONGLOBAL_MODIFIEDTS + " INTEGER,"
            + T_NOTIFICATIONGLOBAL_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_NOTIFICATIONGLOBAL_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_NOTIFICATIONGLOBAL_SYNCSTATUS + " INTEGER)";

    //Notif Repeat Types Node
    public static final String T_NOTIFREPEATTYPE = "tLoc_NotifRepeatType";
    /**
     * Three columns only: uuid, fName and fSyncStatus; tLoc_JobNotif refers to a row here through
     * its TEXT column uuid_tNotifRepeatType.
     */
    public static final String T_NOTIFREPEATTYPE_UUID = "uuid";
    public static final String T_NOTIFREPEATTYPE_NAME = "fName";
    public static final String T_NOTIFREPEATTYPE_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_NOTIFREPEATTYPE_TABLE = "CREATE TABLE " + T_NOTIFREPEATTYPE + "("
            + T_NOTIFREPEATTYPE_UUID + " TEXT,"
            + T_NOTIFREPEATTYPE_NAME + " TEXT,"
            + T_NOTIFREPEATTYPE_SYNCSTATUS + " INTEGER)";


    //User GDPR Node
    public static final String T_USERGDPR = "tLoc_Log_UserGdpr";
    /**
     * A log-style table: it has created and server timestamps and a created-by column, but no
     * modified timestamp or modified-by column.
     */
    public static final String T_USERGDPR_ID = "id";
    public static final String T_USERGDPR_UUID = "uuid";
    public static final String T_USERGDPR_UUID_TUSER = "uuid_tUser";
    public static final String T_USERGDPR_CREATEDTS = "fCreatedTs";
    public static final String T_USERGDPR_SERVERTS = "fServerTs";
    public static final String T_USERGDPR_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_USERGDPR_DELETED = "fDeleted";
    /**
     * Three separate INTEGER consent columns, so each choice is stored and changed on its own.
     */
    public static final String T_USERGDPR_RECEIVEACCOUNTUPDATES = "fReceiveAccountUpdates";
    public static final String T_USERGDPR_RECEIVEGROUPTASKUPDATES = "fReceiveGroupTaskUpdates";
    public static final String T_USERGDPR_RECEIVEPRODUCTFEATUREUPDATES = "fReceiveProductFeatureUpdates";
    public static final String T_USERGDPR_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_USERGDPR_TABLE = "CREATE TABLE " + T_USERGDPR + " ( "
            + T_USERGDPR_ID + " INTEGER,"
            + T_USERGDPR_UUID + " TEXT,"
            + T_USERGDPR_UUID_TUSER + " TEXT,"
            + T_USERGDPR_CREATEDTS + " INTEGER,"
            + T_USERGDPR_SERVERTS + " INTEGER,"
            + T_USERGDPR_UUID_CREATEDBY + " TEXT,"
            + T_USERGDPR_DELETED + " INTEGER,"
            + T_USERGDPR_RECEIVEACCOUNTUPDATES + " INTEGER,"
            + T_USERGDPR_RECEIVEGROUPTASKUPDATES + " INTEGER,"
            + T_USERGDPR_RECEIVEPRODUCTFEATUREUPDATES + " INTEGER,"
            + T_USERGDPR_SYNCSTATUS + " INTEGER)";

    //Log Business Viewed User Node
    public static final String T_LOGBUSINESSVIEWEDUSER = "tLoc_Log_BusinessViewedUser";
    /**
     * Each row carries three INTEGER timestamps, fViewedTs, fCreatedTs and fServerTs, none of them
     * with a default.
     */
    public static final String T_LOGBUSINESSVIEWEDUSER_ID = "id";
    public static final String T_LOGBUSINESSVIEWEDUSER_UUID = "uuid";
    public static final String T_LOGBUSINESSVIEWEDUSER_UUID_TUSER = "uuid_tUser";
    public static final String T_LOGBUSINESSVIEWEDUSER_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_LOGBUSINESSVIEWEDUSER_VIEWEDTS = "fViewedTs";
    public static final String T_LOGBUSINESSVIEWEDUSER_CREATEDTS = "fCreatedTs";
    public static final String T_LOGBUSINESSVIEWEDUSER_SERVERTS = "fServerTs";
    public static final String T_LOGBUSINESSVIEWEDUSER_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_LOGBUSINESSVIEWEDUSER_SYNCSTATUS = "fSyncStatus";

    /**
     * No fDeleted column and no key; the table has only the nine columns listed, so any removal
     * means deleting rows.
     */
    public static final String CREATE_LOGBUSINESSVIEWEDUSER_TABLE = "CREATE TABLE " + T_LOGBUSINESSVIEWEDUSER + " ( "
            + T_LOGBUSINESSVIEWEDUSER_ID + " INTEGER,"
            + T_LOGBUSINESSVIEWEDUSER_UUID + " TEXT,"
            + T_LOGBUSINESSVIEWEDUSER_UUID_TUSER + " TEXT,"
            + T_LOGBUSINESSVIEWEDUSER_UUID_TBUSINESS + " TEXT,"
            + T_LOGBUSINESSVIEWEDUSER_VIEWEDTS + " INTEGER,"
            + T_LOGBUSINESSVIEWEDUSER_CREATEDTS + " INTEGER,"
            + T_LOGBUSINESSVIEWEDUSER_SERVERTS + " INTEGER,"
            + T_LOGBUSINESSVIEWEDUSER_UUID_CREATEDBY + " TEXT,"
            + T_LOGBUSINESSVIEWEDUSER_SYNCSTATUS + " INTEGER)";

    //Log Job Viewed User Node
    public static final String T_LOGJOBVIEWEDUSER = "tLoc_Log_JobViewedUser";
    /**
     * The same layout as the business-view log plus uuid_tJob, which sits at index 4 after
     * uuid_tBusiness.
     */
    public static final String T_LOGJOBVIEWEDUSER_ID = "id";
    public static final String T_LOGJOBVIEWEDUSER_UUID = "uuid";
    public static final String T_LOGJOBVIEWEDUSER_UUID_TUSER = "uuid_tUser";
    public static final String T_LOGJOBVIEWEDUSER_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_LOGJOBVIEWEDUSER_UUID_TJOB = "uuid_tJob";
    public static final String T_LOGJOBVIEWEDUSER_VIEWEDTS = "fViewedTs";
    public static final String T_LOGJOBVIEWEDUSER_CREATEDTS = "fCreatedTs";
    public static final String T_LOGJOBVIEWEDUSER_SERVERTS = "fServerTs";
    public static final String T_LOGJOBVIEWEDUSER_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_LOGJOBVIEWEDUSER_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_LOGJOBVIEWEDUSER_TABLE = "CREATE TABLE " + T_LOGJOBVIEWEDUSER + " ( "
            + T_LOGJOBVIEWEDUSER_ID + " INTEGER,"
            + T_LOGJOBVIEWEDUSER_UUID + " TEXT,"
            + T_LOGJOBVIEWEDUSER_UUID_TUSER + " TEXT,"
            + T_LOGJOBVIEWEDUSER_UUID_TBUSINESS + " TEXT,"
            + T_LOGJOBVIEWEDUSER_UUID_TJOB + " TEXT,"
            + T_LOGJOBVIEWEDUSER_VIEWEDTS + " INTEGER,"
            + T_LOGJOBVIEWEDUSER_CREATEDTS + " INTEGER,"
            + T_LOGJOBVIEWEDUSER_SERVERTS + " INTEGER,"
            + T_LOGJOBVIEWEDUSER_UUID_CREATEDBY + " TEXT,"
            + T_LOGJOBVIEWEDUSER_SYNCSTATUS + " INTEGER)";

    //Job Link Node
    public static final String T_JOBLINK = "tLoc_JobJobLink";
    /**
     * A link row names two jobs and their two businesses, so linked jobs may belong to different
     * businesses; nothing orders the a and b sides, so a link from job X to job Y and one from Y
     * to X are different rows.
     */
    public static final String T_JOBLINK_ID = "id";
    public static final String T_JOBLINK_UUID = "uuid";
    public static final String T_JOBLINK_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBLINK_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOBLINK_UUID_TJOB_A = "uuid_tJob_a";
    public static final String T_JOBLINK_UUID_TJOB_B = "uuid_tJob_b";
    public static final String T_JOBLINK_UUID_BUSINESS_A = "uuid_tBusiness_a";
    public static final String T_JOBLINK_UUID_BUSINESS_B = "uuid_tBusiness_b";
    public static final String T_JOBLINK_DELETED = "fDeleted";
    public static final String T_JOBLINK_CREATEDTS = "fCreatedTs";
    public static final String T_JOBLINK_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBLINK_SERVERTS = "fServerTs";
    public static final String T_JOBLINK_SYNCSTATUS = "fSyncStatus";

    /**
     * IF NOT EXISTS lets this run against a database that already has the table without failing,
     * but it also means a column added to this string never reaches an existing table; that needs
     * an ALTER TABLE.
     */
    public static final String CREATE_JOBLINK_TABLE = "CREATE TABLE IF NOT EXISTS " + T_JOBLINK + " ( "
            + T_JOBLINK_ID + " INTEGER,"
            + T_JOBLINK_UUID + " TEXT PRIMARY KEY,"
            + T_JOBLINK_UUID_TJOB_A + " TEXT,"
            + T_JOBLINK_UUID_TJOB_B + " TEXT,"
            + T_JOBLINK_UUID_BUSINESS_A + " TEXT,"
            + T_JOBLINK_UUID_BUSINESS_B + " TEXT,"
            + T_JOBLINK_DELETED + " INTEGER,"
            + T_JOBLINK_CREATEDTS + " INTEGER,"
            + T_JOBLINK_MODIFIEDTS + " INTEGER,"
            + T_JOBLINK_SERVERTS + " INTEGER,"
            + T_JOBLINK_UUID_CREATEDBY + " TEXT,"
            + T_JOBLINK_UUID_MODIFIEDBY + " TEXT,"
            + T_JOBLINK_SYNCSTATUS + " INTEGER)";

    //To Do Media
    public static final String T_JOBTODOMEDIA = "tLoc_JobTodoMedia";
    /**
     * Each media row names its to-do, its job and its business, so media can be selected by any
     * one of the three without a join.
     */
    public static final String T_JOBTODOMEDIA_ID = "id";
    public static final String T_JOBTODOMEDIA_UUID = "uuid";
    public static final String T_JOBTODOMEDIA_UUID_JOBTODO = "uuid_tJobTodo";
    public static final String T_JOBTODOMEDIA_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOBTODOMEDIA_UUID_TJOB = "uuid_tJob";
    public static final String T_JOBTODOMEDIA_TYPE = "fType";
    public static final String T_JOBTODOMEDIA_MEDIA_URL = "media_url";
    public static final String T_JOBTODOMEDIA_THUMB_URL = "thumb_url";
    public static final String T_JOBTODOMEDIA_DELETED = "fDeleted";
    public static final String T_JOBTODOMEDIA_CREATEDTS = "fCreatedTs";
    public static final String T_JOBTODOMEDIA_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBTODOMEDIA_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBTODOMEDIA_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOBTODOMEDIA_SERVERTS = "fServerTs";
    public static final String T_JOBTODOMEDIA_SYNCSTATUS = "fSyncStatus";

    /**
     * uuid_tJob comes before uuid_tBusiness here, at indexes 3 and 4, the reverse of the
     * declaration order, and fServerTs comes before the created-by and modified-by columns.
     */
    public static final String CREATE_JOBTODOMEDIA_TABLE = "CREATE TABLE IF NOT EXISTS " + T_JOBTODOMEDIA + " ( "
            + T_JOBTODOMEDIA_ID + " INTEGER,"
            + T_JOBTODOMEDIA_UUID + " TEXT PRIMARY KEY,"
            + T_JOBTODOMEDIA_UUID_JOBTODO + " TEXT,"
            + T_JOBTODOMEDIA_UUID_TJOB + " TEXT,"
            + T_JOBTODOMEDIA_UUID_TBUSINESS + " TEXT,"
            + T_JOBTODOMEDIA_TYPE + " TEXT,"
            + T_JOBTODOMEDIA_MEDIA_URL + " TEXT,"
            + T_JOBTODOMEDIA_THUMB_URL + " TEXT,"
            + T_JOBTODOMEDIA_DELETED + " INTEGER,"
            + T_JOBTODOMEDIA_CREATEDTS + " INTEGER,"
            + T_JOBTODOMEDIA_MODIFIEDTS + " INTEGER,"
            + T_JOBTODOMEDIA_SERVERTS + " INTEGER,"
            + T_JOBTODOMEDIA_UUID_CREATEDBY + " TEXT,"
            + T_JOBTODOMEDIA_UUID_MODIFIEDBY + " TEXT,"
            + T_JOBTODOMEDIA_SYNCSTATUS + " INTEGER)";

    //Job Time Cost Node
    public static final String T_JOBTIMECOST = "tLoc_JobTimeCost";
    public static final String T_JOBTIMECOST_ID = "id";
    public static final String T_JOBTIMECOST_UUID = "uuid";
    public static final String T_JOBTIMECOST_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOBTIMECOST_UUID_TJOB = "uuid_tJob";
    public static final String T_JOBTIMECOST_UUID_TUSER = "uuid_tUser";
    public static final String T_JOBTIMECOST_TITLE = "fTitle";
    public static final String T_JOBTIMECOST_DESCRIPTION = "fDescription";
    public static final String T_JOBTIMECOST_OFFICIALTS = "fOfficialTs";
    /**
     * INTEGER; read as milliseconds by its suffix, 90 minutes would be 90 × 60 × 1000 = 5400000.
     */
    public static final String T_JOBTIMECOST_TIMEMS = "fTime_ms";
    public static final String T_JOBTIMECOST_COSTSTDCURRENCYCODE = "fCost_std_currency_code";
    /**
     * The amount and its currency code are separate columns, INTEGER and TEXT. SQLite's INTEGER
     * affinity keeps a whole number such as 1250 as an integer but keeps a fractional value such
     * as 12.5 as REAL.
     */
    public static final String T_JOBTIMECOST_COSTDECIMAL = "fCost_decimal";
    public static final String T_JOBTIMECOST_DELETED = "fDeleted";
    public static final String T_JOBTIMECOST_CREATEDTS = "fCreatedTs";
    public static final String T_JOBTIMECOST_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBTIMECOST_SERVERTS = "fServerTs";
    public static final String T_JOBTIMECOST_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBTIMECOST_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOBTIMECOST_SYNCSTATUS = "fSyncStatus";

    /**
     * uuid is the primary key; id is a plain INTEGER with no automatic value.
     */
    public static final String CREATE_JOBTIMECOST_TABLE = "CREATE TABLE " + T_JOBTIMECOST + " ( "
            + T_JOBTIMECOST_ID + " INTEGER,"
            + T_JOBTIMECOST_UUID + " TEXT PRIMARY KEY,"
            + T_JOBTIMECOST_UUID_TBUSINESS + " TEXT,"
            + T_JOBTIMECOST_UUID_TJOB + " TEXT,"
            + T_JOBTIMECOST_UUID_TUSER + " TEXT,"
            + T_JOBTIMECOST_TITLE + " TEXT,"
            + T_JOBTIMECOST_DESCRIPTION + " TEXT,"
            + T_JOBTIMECOST_OFFICIALTS + " INTEGER,"
            + T_JOBTIMECOST_TIMEMS + " INTEGER,"
            + T_JOBTIMECOST_COSTSTDCURRENCYCODE + " TEXT,"
            + T_JOBTIMECOST_COSTDECIMAL + " INTEGER,"
            + T_JOBTIMECOST_DELETED + " INTEGER,"
            + T_JOBTIMECOST_CREATEDTS + " INTEGER,"
            + T_JOBTIMECOST_MODIFIEDTS + " INTEGER,"
            + T_JOBTIMECOST_SERVERTS + " INTEGER,"
            + T_JOBTIMECOST_UUID_CREATEDBY + " TEXT,"
            + T_JOBTIMECOST_UUID_MODIFIEDBY + " TEXT,"
            + T_JOBTIMECOST_SYNCSTATUS + " INTEGER)";

    //Job Attribute Node
    public static final String T_JOBATTRIBUTE = "tLoc_JobAttribute";
    public static final String T_JOBATTRIBUTE_ID = "id";
    public static final String T_JOBATTRIBUTE_UUID = "uuid";
    public static final String T_JOBATTRIBUTE_UUID_TJOB = "uuid_tJob";
    public static final String T_JOBATTRIBUTE_NAME = "fName";
    /**
     * atCategory, atKey and atValue are TEXT and valType is TEXT too, the same kind of value as
     * the AssetAttributeTypes strings near the end of the class.
     */
    public static final String T_JOBATTRIBUTE_ATCATEGORY = "atCategory";
    public static final String T_JOBATTRIBUTE_ATKEY = "atKey";
    public static final String T_JOBATTRIBUTE_ATVALUE = "atValue";
    /**
     * Same column text as the to-do sort_order; it is INTEGER here as well, so it sorts
     * numerically.
     */
    public static final String T_JOBATTRIBUTE_SORT_ORDER = "sort_order";
    public static final String T_JOBATTRIBUTE_VALTYPE = "valType";
    public static final String T_JOBATTRIBUTE_ORIGIN = "fOrigin";
    /**
     * fInActive has a capital A, the same text as T_BUSINESS_INACTIVE; SQLite column names ignore
     * case, but the constants keep one spelling.
     */
    public static final String T_JOBATTRIBUTE_INACTIVE = "fInActive";
    public static final String T_JOBATTRIBUTE_DELETED = "fDeleted";
    public static final String T_JOBATTRIBUTE_CREATEDTS = "fCreatedTs";
    public static final String T_JOBATTRIBUTE_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOBATTRIBUTE_SERVERTS = "fServerTs";
    public static final String T_JOBATTRIBUTE_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOBATTRIBUTE_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOBATTRIBUTE_UUID_PARENTJOBATTRIBUTE = "uuid_tParentJobAttributeRule";
    public static final String T_JOBATTRIBUTE_UUID_BUSINESSJOBATTRIBUTE = "uuid_tBusinessJobAttributeRule";
    public static final String T_JOBATTRIBUTE_SYNCSTATUS = "fSyncStatus";

    /**
     * IF NOT EXISTS, like the job-link table, so it does not fail on an existing table and does
     * not alter one either.
     */
    public static final String CREATE_JOBATTRIBUTE_TABLE = "CREATE TABLE IF NOT EXISTS " + T_JOBATTRIBUTE + " ( "
            + T_JOBATTRIBUTE_ID + " INTEGER,"
            + T_JOBATTRIBUTE_UUID + " TEXT PRIMARY KEY,"
            + T_JOBATTRIBUTE_UUID_TJOB + " TEXT,"
            + T_JOBATTRIBUTE_NAME + " TEXT,"
            + T_JOBATTRIBUTE_ATCATEGORY + " TEXT,"
            + T_JOBATTRIBUTE_ATKEY + " TEXT,"
            + T_JOBATTRIBUTE_ATVALUE + " TEXT,"
            + T_JOBATTRIBUTE_SORT_ORDER + " INTEGER,"
            + T_JOBATTRIBUTE_VALTYPE + " TEXT,"
            + T_JOBATTRIBUTE_ORIGIN + " TEXT,"
            + T_JOBATTRIBUTE_INACTIVE + " INTEGER,"
            + T_JOBATTRIBUTE_DELETED + " INTEGER,"
            + T_JOBATTRIBUTE_CREATEDTS + " INTEGER,"
            + T_JOBATTRIBUTE_MODIFIEDTS + " INTEGER,"
            + T_JOBATTRIBUTE_SERVERTS + " INTEGER,"
            + T_JOBATTRIBUTE_UUID_CREATEDBY + " TEXT,"
            + T_JOBATTRIBUTE_UUID_MODIFIEDBY + " TEXT,"
            + T_JOBATTRIBUTE_UUID_PARENTJOBATTRIBUTE + " INTEGER,"
            + T_JOBATTRIBUTE_UUID_BUSINESSJOBATTRIBUTE + " INTEGER,"
            + T_JOBATTRIBUTE_SYNCSTATUS + " INTEGER)";

    //Business Job Attribute Rule Node
    public static final String T_BUSINESSJOBATTRIBUTERULE = "tLoc_BusinessJobAttributeRule";
    public static final String T_BUSINESSJOBATTRIBUTERULE_ID = "id";
    public static final String T_BUSINESSJOBATTRIBUTERULE_UUID = "uuid";
    public static final String T_BUSINESSJOBATTRIBUTERULE_UUID_BUSINESS = "uuid_tBusiness";
    public static final String T_BUSINESSJOBATTRIBUTERULE_AT_CATEGORY = "atCategory";
    public static final String T_BUSINESSJOBATTRIBUTERULE_AT_KEY = "atKey";
    /**
     * Three INTEGER rule flags; the table only stores them and enforces none of them, so
     * uniqueness or presence among tLoc_JobAttribute rows is left to the code that reads these
     * rules.
     */
    public static final String T_BUSINESSJOBATTRIBUTERULE_AT_KEYUNIQUE = "atKeyUnique";
    public static final String T_BUSINESSJOBATTRIBUTERULE_AT_VALUEUNIQUE = "atValueUnique";
    public static final String T_BUSINESSJOBATTRIBUTERULE_AT_MANDATORY = "atMandatory";
    public static final String T_BUSINESSJOBATTRIBUTERULE_SORTORDER = "sort_order";
    public static final String T_BUSINESSJOBATTRIBUTERULE_VALTYPE = "valType";
    public static final String T_BUSINESSJOBATTRIBUTERULE_ORIGIN = "fOrigin";
    public static final String T_BUSINESSJOBATTRIBUTERULE_INACTIVE = "fInActive";
    public static final String T_BUSINESSJOBATTRIBUTERULE_DELETED = "fDeleted";
    public static final String T_BUSINESSJOBATTRIBUTERULE_CREATEDTS = "fCreatedTs";
    public static final String T_BUSINESSJOBATTRIBUTERULE_MODIFIEDTS = "fModifiedTs";
    public static final String T_BUSINESSJOBATTRIBUTERULE_SERVERTS = "fServerTs";
    public static final String T_BUSINESSJOBATTRIBUTERULE_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_BUSINESSJOBATTRIBUTERULE_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_BUSINESSJOBATTRIBUTERULE_SYNCSTATUS = "fSyncStatus";

    /**
     * uuid is the primary key; uuid_tBusiness has no unique constraint, so one business can hold
     * any number of rules, including two with the same atKey.
     */
    public static final String CREATE_BUSINESSJOBATTRIBUTERULE_TABLE = "CREATE TABLE IF NOT EXISTS " + T_BUSINESSJOBATTRIBUTERULE + " ( "
            + T_BUSINESSJOBATTRIBUTERULE_ID + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_UUID + " TEXT PRIMARY KEY,"
            + T_BUSINESSJOBATTRIBUTERULE_UUID_BUSINESS + " TEXT,"
            + T_BUSINESSJOBATTRIBUTERULE_AT_CATEGORY + " TEXT,"
            + T_BUSINESSJOBATTRIBUTERULE_AT_KEY + " TEXT,"
            + T_BUSINESSJOBATTRIBUTERULE_AT_KEYUNIQUE + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_AT_VALUEUNIQUE + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_AT_MANDATORY + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_SORTORDER + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_VALTYPE + " TEXT,"
            + T_BUSINESSJOBATTRIBUTERULE_ORIGIN + " TEXT,"
            + T_BUSINESSJOBATTRIBUTERULE_INACTIVE + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_DELETED + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_CREATEDTS + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_MODIFIEDTS + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_SERVERTS + " INTEGER,"
            + T_BUSINESSJOBATTRIBUTERULE_UUID_CREATEDBY + " TEXT,"
            + T_BUSINESSJOBATTRIBUTERULE_UUID_MODIFIEDBY + " TEXT,"
            + T_BUSINESSJOBATTRIBUTERULE_SYNCSTATUS + " INTEGER)";

    //Parent Job Attribute Rule Node
    public static final String T_PARENTJOBATTRIBUTERULE = "tLoc_ParentJobAttributeRule";
    /**
     * The same rule columns as the business table, but rows are scoped by uuid_tParent instead of
     * uuid_tBusiness.
     */
    public static final String T_PARENTJOBATTRIBUTERULE_ID = "id";
    public static final String T_PARENTJOBATTRIBUTERULE_UUID = "uuid";
    public static final String T_PARENTJOBATTRIBUTERULE_UUID_PARENT = "uuid_tParent";
    public static final String T_PARENTJOBATTRIBUTERULE_AT_CATEGORY = "atCategory";
    public static final String T_PARENTJOBATTRIBUTERULE_AT_KEY = "atKey";
    public static final String T_PARENTJOBATTRIBUTERULE_AT_KEYUNIQUE = "atKeyUnique";
    public static final String T_PARENTJOBATTRIBUTERULE_AT_VALUEUNIQUE = "atValueUnique";
    public static final String T_PARENTJOBATTRIBUTERULE_AT_MANDATORY = "atMandatory";
    public static final String T_PARENTJOBATTRIBUTERULE_SORTORDER = "sort_order";
    public static final String T_PARENTJOBATTRIBUTERULE_VALTYPE = "valType";
    public static final String T_PARENTJOBATTRIBUTERULE_ORIGIN = "fOrigin";
    public static final String T_PARENTJOBATTRIBUTERULE_INACTIVE = "fInActive";
    public static final String T_PARENTJOBATTRIBUTERULE_DELETED = "fDeleted";
    public static final String T_PARENTJOBATTRIBUTERULE_CREATEDTS = "fCreatedTs";
    public static final String T_PARENTJOBATTRIBUTERULE_MODIFIEDTS = "fModifiedTs";
    public static final String T_PARENTJOBATTRIBUTERULE_SERVERTS = "fServerTs";
    public static final String T_PARENTJOBATTRIBUTERULE_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_PARENTJOBATTRIBUTERULE_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";

    public static final String CREATE_PARENTJOBATTRIBUTERULE_TABLE = "CREATE TABLE IF NOT EXISTS " + T_PARENTJOBATTRIBUTERULE + " ( "
            + T_PARENTJOBATTRIBUTERULE_ID + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_UUID + " TEXT PRIMARY KEY,"
            + T_PARENTJOBATTRIBUTERULE_UUID_PARENT + " TEXT,"
            + T_PARENTJOBATTRIBUTERULE_AT_CATEGORY + " TEXT,"
            + T_PARENTJOBATTRIBUTERULE_AT_KEY + " TEXT,"
            + T_PARENTJOBATTRIBUTERULE_AT_KEYUNIQUE + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_AT_VALUEUNIQUE + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_AT_MANDATORY + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_SORTORDER + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_VALTYPE + " TEXT,"
            + T_PARENTJOBATTRIBUTERULE_ORIGIN + " TEXT,"
            + T_PARENTJOBATTRIBUTERULE_INACTIVE + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_DELETED + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_CREATEDTS + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_MODIFIEDTS + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_SERVERTS + " INTEGER,"
            + T_PARENTJOBATTRIBUTERULE_UUID_CREATEDBY + " TEXT,"
            + T_PARENTJOBATTRIBUTERULE_UUID_MODIFIEDBY + " TEXT)";

    //Job Asset Node
    public static final String T_JOB_ASSET = "tLoc_JobAsset";
    /**
     * Only uuid is unique, so one job can be linked to the same uuid_assetMain in several rows.
     */
    public static final String T_JOB_ASSET_ID = "id";
    public static final String T_JOB_ASSET_UUID = "uuid";
    public static final String T_JOB_ASSET_UUID_TJOB = "uuid_tJob";
    public static final String T_JOB_ASSET_UUID_ASSET_MAIN = "uuid_assetMain";
    public static final String T_JOB_ASSET_UUID_TBUSINESS = "uuid_tBusiness";
    public static final String T_JOB_ASSET_DELETED = "fDeleted";
    public static final String T_JOB_ASSET_CREATEDTS = "fCreatedTs";
    public static final String T_JOB_ASSET_MODIFIEDTS = "fModifiedTs";
    public static final String T_JOB_ASSET_SERVERTS = "fServerTs";
    public static final String T_JOB_ASSET_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOB_ASSET_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOB_ASSET_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_TABLE_JOB_ASSET = "CREATE TABLE IF NOT EXISTS " + T_JOB_ASSET + " ( "
            + T_JOB_ASSET_ID + " INTEGER,"
            + T_JOB_ASSET_UUID + " TEXT PRIMARY KEY,"
            + T_JOB_ASSET_UUID_TJOB + " TEXT,"
            + T_JOB_ASSET_UUID_ASSET_MAIN + " TEXT,"
            + T_JOB_ASSET_UUID_TBUSINESS + " TEXT,"
            + T_JOB_ASSET_DELETED + " INTEGER,"
            + T_JOB_ASSET_CREATEDTS + " INTEGER,"
            + T_JOB_ASSET_MODIFIEDTS + " INTEGER,"
            + T_JOB_ASSET_SERVERTS + " INTEGER,"
            + T_JOB_ASSET_CREATEDBY + " TEXT,"
            + T_JOB_ASSET_UUID_MODIFIEDBY + " TEXT,"
            + T_JOB_ASSET_SYNCSTATUS + " INTEGER)";

    //Job Chat Reaction Node
    public static final String T_JOB_CHAT_REACTION = "tLoc_SyleDor_Reaction";
    /**
     * Keyed by uuid only, so nothing restricts the combination of user, chat row and
     * reaction_character; one user can have several reaction rows on one message.
     */
    public static final String T_JOB_CHAT_REACTION_ID = "id";
    public static final String T_JOB_CHAT_REACTION_UUID = "uuid";
    public static final String T_JOB_CHAT_REACTION_UUID_TUSER = "uuid_tUser";
    public static final String T_JOB_CHAT_REACTION_UUID_TJOBCHAT = "uuid_tSyleDor";
    public static final String T_JOB_CHAT_REACTION_REACTION_CHARACTER = "reaction_character";
    public static final String T_JOB_CHAT_REACTION_DELETED = "fDeleted";
    public static final String T_JOB_CHAT_REACTION_CREATEDTS = "fCreatedTs";
    public static final String T_JOB_CHAT_REACTION_MODIFYTS = "fModifiedTs";
    public static final String T_JOB_CHAT_REACTION_SERVERTS = "fServerTs";
    public static final String T_JOB_CHAT_REACTION_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_JOB_CHAT_REACTION_MODIFYBY = "uuid_tUser_ModifiedBy";
    public static final String T_JOB_CHAT_REACTION_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_TABLE_JOB_CHAT_REACTION = "CREATE TABLE IF NOT EXISTS " + T_JOB_CHAT_REACTION + " ( "
            + T_JOB_CHAT_REACTION_ID + " INTEGER,"
            + T_JOB_CHAT_REACTION_UUID + " TEXT PRIMARY KEY,"
            + T_JOB_CHAT_REACTION_UUID_TUSER + " TEXT,"
            + T_JOB_CHAT_REACTION_UUID_TJOBCHAT + " TEXT,"
            + T_JOB_CHAT_REACTION_REACTION_CHARACTER + " TEXT,"
            + T_JOB_CHAT_REACTION_DELETED + " INTEGER,"
            + T_JOB_CHAT_REACTION_CREATEDTS + " INTEGER,"
            + T_JOB_CHAT_REACTION_MODIFYTS + " INTEGER,"
            + T_JOB_CHAT_REACTION_SERVERTS + " INTEGER,"
            + T_JOB_CHAT_REACTION_CREATEDBY + " TEXT,"
            + T_JOB_CHAT_REACTION_MODIFYBY + " TEXT,"
            + T_JOB_CHAT_REACTION_SYNCSTATUS + " INTEGER)";

    //Log Job Chat Reaction Node
    public static final String T_LOG_JOB_CHAT_REACTION = "tLoc_Log_SyleDor_Reaction";
    /**
     * The log counterpart of the reaction table: it adds an INTEGER action column, has no fDeleted
     * or modified columns, and has no primary key, so each logged event is its own row even when a
     * uuid repeats.
     */
    public static final String T_LOG_JOB_CHAT_REACTION_ID = "id";
    public static final String T_LOG_JOB_CHAT_REACTION_UUID = "uuid";
    public static final String T_LOG_JOB_CHAT_REACTION_UUID_TUSER = "uuid_tUser";
    public static final String T_LOG_JOB_CHAT_REACTION_UUID_TJOBCHAT = "uuid_tSyleDor";
    public static final String T_LOG_JOB_CHAT_REACTION_REACTION_CHARACTER = "reaction_character";
    public static final String T_LOG_JOB_CHAT_REACTION_ACTION = "action";
    public static final String T_LOG_JOB_CHAT_REACTION_CREATEDTS = "fCreatedTs";
    public static final String T_LOG_JOB_CHAT_REACTION_SERVERTS = "fServerTs";
    public static final String T_LOG_JOB_CHAT_REACTION_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_LOG_JOB_CHAT_REACTION_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_TABLE_LOG_JOB_CHAT_REACTION = "CREATE TABLE IF NOT EXISTS " + T_LOG_JOB_CHAT_REACTION + " ( "
            + T_LOG_JOB_CHAT_REACTION_ID + " INTEGER,"
            + T_LOG_JOB_CHAT_REACTION_UUID + " TEXT,"
            + T_LOG_JOB_CHAT_REACTION_UUID_TUSER + " TEXT,"
            + T_LOG_JOB_CHAT_REACTION_UUID_TJOBCHAT + " TEXT,"
            + T_LOG_JOB_CHAT_REACTION_REACTION_CHARACTER + " TEXT,"
            + T_LOG_JOB_CHAT_REACTION_ACTION + " INTEGER,"
            + T_LOG_JOB_CHAT_REACTION_CREATEDTS + " INTEGER,"
            + T_LOG_JOB_CHAT_REACTION_SERVERTS + " INTEGER,"
            + T_LOG_JOB_CHAT_REACTION_CREATEDBY + " TEXT,"
            + T_LOG_JOB_CHAT_REACTION_SYNCSTATUS + " INTEGER)";

    //Voice Transcript Node
    public static final String T_VOICE_TRANSCRIPT = "tLoc_Voice_Transcript";
    /**
     * Same column name as uuid_tSyleDor in the reaction tables, but there is no key or link
     * declared between them.
     */
    public static final String T_VOICE_TRANSCRIPT_UUID_TJOBCHAT = "uuid_tSyleDor";
    public static final String T_VOICE_TRANSCRIPT_TEXT = "voice_transcript_text";

    /**
     * No key on either column, so the table itself allows several transcript rows for one
     * uuid_tSyleDor.
     */
    public static final String CREATE_TABLE_VOICE_TRANSCRIPT = "CREATE TABLE IF NOT EXISTS " + T_VOICE_TRANSCRIPT + " ( "
            + T_VOICE_TRANSCRIPT_UUID_TJOBCHAT + " TEXT,"
            + T_VOICE_TRANSCRIPT_TEXT + " TEXT)";

    //Image Node
    public static final String T_IMAGE = "tLoc_Image";
    /**
     * Capitalised names and a SyncStatus column without the f prefix. SQLite matches column names
     * case-insensitively, so "uuid" in a query finds this "Uuid" column, but "fSyncStatus" does
     * not find "SyncStatus".
     */
    public static final String T_IMAGE_UUID = "Uuid";
    public static final String T_IMAGE_IMAGE = "Image";
    public static final String T_IMAGE_URL = "Url";
    public static final String T_IMAGE_TYPE = "Type";
    /**
     * Three TEXT owner columns, uuid_tChat, uuid_tUser and uuid_tJob; the schema lets any mix of
     * them be set or NULL on one row.
     */
    public static final String T_IMAGE_UUID_TCHAT = "uuid_tChat";
    public static final String T_IMAGE_UUID_TUSER = "uuid_tUser";
    public static final String T_IMAGE_UUID_TJOB = "uuid_tJob";
    public static final String T_IMAGE_SYNCSTATUS = "SyncStatus";

    public static final String CREATE_IMAGE_TABLE = "CREATE TABLE " + T_IMAGE + " ( "
            + T_IMAGE_UUID + " TEXT,"
            + T_IMAGE_IMAGE + " TEXT,"
            + T_IMAGE_URL + " TEXT,"
            + T_IMAGE_TYPE + " TEXT,"
            + T_IMAGE_UUID_TCHAT + " TEXT,"
            + T_IMAGE_UUID_TUSER + " TEXT,"
            + T_IMAGE_UUID_TJOB + " TEXT,"
            + T_IMAGE_SYNCSTATUS + " INTEGER)";

    //Url Settings Node
    public static final String T_URLSETTINGS = "tLoc_UrlSettings";
    /**
     * A column named rowid declared INTEGER PRIMARY KEY is an alias for SQLite's own rowid, so the
     * value SQLite assigns on insert is this column's value; with AUTOINCREMENT, after rows 1 and
     * 2 exist and row 2 is deleted, the next insert still gets 3.
     */
    public static final String T_URLSETTINGS_ROWID = "rowid";
    public static final String T_URLSETTINGS_URL_IMAGE = "fUrl_Image";
    public static final String T_URLSETTINGS_URL_FILE = "fUrl_File";
    public static final String T_URLSETTINGS_URL_JSON = "fUrl_Json";
    public static final String T_URLSETTINGS_LASTUPDATEDTS = "fLastUpdatedTs";

    public static final String CREATE_URLSETTINGS_TABLE = "CREATE TABLE " + T_URLSETTINGS + " ( "
            + T_URLSETTINGS_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + T_URLSETTINGS_URL_IMAGE + " TEXT,"
            + T_URLSETTINGS_URL_FILE + " TEXT,"
            + T_URLSETTINGS_URL_JSON + " TEXT,"
            + T_URLSETTINGS_LASTUPDATEDTS + " INTEGER)";

    //ApiEndPoint Model. ----- Start
    public static final String T_APIENDPOINTS = "tLocApiEndPoint";

    /**
     * Each endpoint row keeps both variants side by side: url_test and url_live, and
     * tokentype_test and tokentype_live, in separate TEXT columns.
     */
    public static final String T_APIENDPOINTS_ID = "id";
    public static final String T_APIENDPOINTS_UUID = "uuid";
    public static final String T_APIENDPOINTS_DESC = "description";
    public static final String T_APIENDPOINTS_UUID_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_APIENDPOINTS_URL_TEST = "url_test";
    public static final String T_APIENDPOINTS_URL_LIVE = "url_live";
    public static final String T_APIENDPOINTS_IOTYPE = "io_type";
    public static final String T_APIENDPOINTS_UUID_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_APIENDPOINTS_DELETED = "fDeleted";
    public static final String T_APIENDPOINTS_CREATEDTS = "fCreatedTs";
    public static final String T_APIENDPOINTS_MODIFIEDTS = "fModifiedTs";
    public static final String T_APIENDPOINTS_SERVERTS = "fServerTs";
    public static final String T_APIENDPOINTS_TOKENTYPE_LIVE = "tokentype_live";
    public static final String T_APIENDPOINTS_TOKENTYPE_TEST = "tokentype_test";

    /**
     * The table name has no underscore after tLoc, unlike the other tLoc_ tables, and SQL must use
     * it exactly; there is no key, so endpoint rows with the same uuid can coexist.
     */
    public static final String CREATE_APIENDPOINTS_TABLE= "CREATE TABLE " + T_APIENDPOINTS +" ( "
            + T_APIENDPOINTS_ID +" INTEGER,"
            + T_APIENDPOINTS_UUID +" TEXT,"
            + T_APIENDPOINTS_DESC +" TEXT,"
            + T_APIENDPOINTS_UUID_MODIFIEDBY +" TEXT,"
            + T_APIENDPOINTS_URL_TEST +" TEXT,"
            + T_APIENDPOINTS_URL_LIVE +" TEXT,"
            + T_APIENDPOINTS_IOTYPE +" TEXT,"
            + T_APIENDPOINTS_UUID_CREATEDBY +" TEXT,"
            + T_APIENDPOINTS_DELETED +" INTEGER,"
            + T_APIENDPOINTS_CREATEDTS +" INTEGER,"
            + T_APIENDPOINTS_MODIFIEDTS +" INTEGER,"
            + T_APIENDPOINTS_SERVERTS +" INTEGER,"
            + T_APIENDPOINTS_TOKENTYPE_LIVE +" TEXT,"
            + T_APIENDPOINTS_TOKENTYPE_TEST +" TEXT)";
    //ApiEndPoint Model. ----- End

    //User Added to Business View. ----- Start
    public static final String T_USER_ADDED_TO_BUSINESS = "tUserAddedToBusiness";
    /**
     * Builds its columns from the T_USERBUSINESS_* constants, so renaming one of those renames the
     * column here too. id is AUTOINCREMENT and fSyncStatus defaults to 0, so an insert giving only
     * uuid_tUser and uuid_tBusiness yields a row with a fresh id and fSyncStatus 0. The table name
     * has no tLoc_ prefix.
     */
    public static final String CREATE_USER_ADDED_TO_BUSINESS_TABLE= "CREATE TABLE " + T_USER_ADDED_TO_BUSINESS +"("
            + T_USERBUSINESS_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
            + T_USERBUSINESS_UUID_TUSER +" TEXT,"
            + T_USERBUSINESS_UUID_TBUSINESS +" TEXT,"
            + T_USERBUSINESS_SYNCSTATUS + " INTEGER DEFAULT 0)";
    //User Added to Business View. ----- End

    //Pending Notification. ----- Start
    public static final String T_PENDING_NOTIFICATION = "tLoc_PendingNotification";
    /**
     * Each row holds a JSON body in one TEXT column with its business uuid and creation time; with
     * no key, the same uuid can be stored twice.
     */
    public static final String T_PENDING_NOTIFICATION_UUID = "uuid";
    public static final String T_PENDING_NOTIFICATION_JSON = "json";
    public static final String T_PENDING_NOTIFICATION_CREATEDTS = "fCreatedTs";
    public static final String T_PENDING_NOTIFICATION_TBUSINESS = "uuid_tBusiness";
    public static final String CREATE_PENDING_NOTIFICATION_TABLE= "CREATE TABLE " + T_PENDING_NOTIFICATION +" ( "
            + T_PENDING_NOTIFICATION_UUID +" TEXT,"
            + T_PENDING_NOTIFICATION_JSON +" TEXT,"
            + T_PENDING_NOTIFICATION_CREATEDTS +" INTEGER,"
            + T_PENDING_NOTIFICATION_TBUSINESS +" TEXT)";

    /**
     * The two columns carry the fBusinessMsg_ prefix instead of plain uuid and ts names, so
     * neither clashes with a column of another table in a join.
     */
    public static final String T_BUSINESSMSG = "tLoc_BusinessMsg";
    public static final String T_BUSINESSMSG_UUID = "fBusinessMsg_uuid";
    public static final String T_BUSINESSMSG_TS = "fBusinessMsg_ts";
    public static final String CREATE_BUSINESSMSG_TABLE= "CREATE TABLE " + T_BUSINESSMSG +" ( "
            + T_BUSINESSMSG_UUID +" TEXT,"
            + T_BUSINESSMSG_TS +" INTEGER)";
    //Pending Notification. ----- End

    //Device Token. ----- Start
    public static final String T_DEVICETOKEN = "tDeviceTokens";
    /**
     * Column names here are PascalCase (DeviceID, DeviceType, JobCreate), unlike the rest of the
     * schema, and the timestamp column is named just ts.
     */
    public static final String T_DEVICETOKEN_DEVICEID = "DeviceID";
    public static final String T_DEVICETOKEN_UUID_TUSER = "uuid_tUser";
    public static final String T_DEVICETOKEN_NOTIFICATION_CREATEDTS = "ts";
    public static final String T_DEVICETOKEN_DEVICETYPE = "DeviceType";
    /**
     * The notification switches are INTEGER columns, one per kind of update, so each device row
     * stores each choice on its own; with no default or CHECK, each can also be NULL or any other
     * number.
     */
    public static final String T_DEVICETOKEN_NOTIFICATION = "Notification";
    public static final String T_DEVICETOKEN_JOBCREATE = "JobCreate";
    public static final String T_DEVICETOKEN_JOBMODIFIED = "JobModified";
    public static final String T_DEVICETOKEN_COLOURUPDATES = "ColourlUpdate";
    public static final String T_DEVICETOKEN_FLAGUPDATES = "FlagUpdate";
    public static final String T_DEVICETOKEN_OTHERUPDATES = "OtherUpdate";
    public static final String T_DEVICETOKEN_EXTRA = "Extra";
    public static final String T_DEVICETOKEN_DEVICETOKEN = "DeviceToken";
    public static final String T_DEVICETOKEN_TASKCREATEDBYME="TaskCreatedByMe";
    public static final String T_DEVICETOKEN_TASKASSIGNEDTOME="TaskAssignedToMe";
    /**
     * T_DEVICETOKEN ends in "s" while TOKEN_NODE does not, so the two are different names, and
     * this table has no tLoc_ prefix; there is no key, so one DeviceID can appear in several rows.
     */
    public static final String CREATE_DEVICETOKEN_TABLE= "CREATE TABLE " + T_DEVICETOKEN +" ( "
            + T_DEVICETOKEN_DEVICEID +" TEXT,"
            + T_DEVICETOKEN_UUID_TUSER +" TEXT,"
            + T_DEVICETOKEN_NOTIFICATION_CREATEDTS +" INTEGER,"
            + T_DEVICETOKEN_DEVICETYPE +" TEXT,"
            + T_DEVICETOKEN_NOTIFICATION +" INTEGER,"
            + T_DEVICETOKEN_JOBCREATE +" INTEGER,"
            + T_DEVICETOKEN_JOBMODIFIED +" INTEGER,"
            + T_DEVICETOKEN_COLOURUPDATES +" INTEGER,"
            + T_DEVICETOKEN_FLAGUPDATES +" INTEGER,"
            + T_DEVICETOKEN_OTHERUPDATES +" INTEGER,"
            + T_DEVICETOKEN_EXTRA +" TEXT,"
            + T_DEVICETOKEN_DEVICETOKEN +" TEXT,"
            + T_DEVICETOKEN_TASKCREATEDBYME +" INTEGER,"
            + T_DEVICETOKEN_TASKASSIGNEDTOME +" INTEGER)";
    //Device Token. ----- End

    //Log Table. ----- Start
    public static final String T_LOG = "tLoc_Log";
    /**
     * Links here are INTEGER ids (id_tBusiness, id_tUser, id_tJob) rather than uuid text, while
     * the created-by and modified-by columns are still uuid TEXT.
     */
    public static final String T_LOG_ID = "id";
    public static final String T_LOG_UUID = "uuid";
    public static final String T_LOG_ID_TBUSINESS = "id_tBusiness";
    public static final String T_LOG_ID_TUSER = "id_tUser";
    public static final String T_LOG_ID_TJOB = "id_tJob";
    public static final String T_LOG_LOGMESSAGE = "fLogMessage";
    public static final String T_LOG_DELETED = "fDeleted";
    public static final String T_LOG_CREATEDTS = "fCreatedTs";
    public static final String T_LOG_MODIFIEDTS = "fModifiedTs";
    public static final String T_LOG_UUID_TUSER_CREATEDBY = "uuid_tUser_CreatedBy";
    public static final String T_LOG_UUID_TUSER_MODIFIEDBY = "uuid_tUser_ModifiedBy";
    public static final String T_LOG_SYNCSTATUS = "fSyncStatus";

    public static final String CREATE_LOG_TABLE = "CREATE TABLE " + T_LOG + "("
            + T_LOG_ID + " INTEGER,"
            + T_LOG_UUID + " TEXT,"
            + T_LOG_ID_TBUSINESS + " INTEGER,"
            + T_LOG_ID_TUSER + " INTEGER,"
            + T_LOG_ID_TJOB + " INTEGER,"
            + T_LOG_LOGMESSAGE + " TEXT,"
            + T_LOG_DELETED + " INTEGER,"
            + T_LOG_CREATEDTS + " INTEGER,"
            + T_LOG_MODIFIEDTS + " INTEGER,"
            + T_LOG_UUID_TUSER_CREATEDBY + " TEXT,"
            + T_LOG_UUID_TUSER_MODIFIEDBY + " TEXT,"
            + T_LOG_SYNCSTATUS + " INTEGER)";
    //Log Table. ----- End

    //Unsync Count fields
    public static final String INSERT_FAILED_RECORD_COUNT = "insert_failed_record_count";
    public static final String UPDATE_FAILED_RECORD_COUNT = "update_failed_record_count";
    public static final String TOTAL_RECORD_COUNT = "total_record_count";
    public static final String INSERT_DATA = "insert_data";

    //Sync status
    public static final int  SYNC_COMPLETE = 0;
    /**
     * Four distinct states from 0 to 3. SYNC_COMPLETE is 0, the same number as the fSyncStatus
     * DEFAULT in CREATE_USER_ADDED_TO_BUSINESS_TABLE; the other tables give fSyncStatus no
     * default, so it starts as NULL there, which is none of these four.
     */
    public static final int  NOT_SYNCED = 1;
    public static final int  UPDATED = 2;
    public static final int  SYNC_ERROR = 3;

    /**
     * A full dotted action string, unlike the short names in BroadcastAction further down; an
     * Android IntentFilter matches the whole action string exactly.
     */
    public static final String UPDATE_ACTION = "org.irishapps.android.snapfix.UPDATE_ACTION";

    /**
     * Final and inlined; 2000 is four full pages of TOTAL_TASK_COUNT_PER_PAGE at its starting
     * value of 500, but the page size can change at runtime while this limit cannot.
     */
    public static final int MAX_TASKS_COUNT_IN_SQLITE = 2000;

    /**
     * Not final, so code can change the page size at runtime; at 500, a list of 1250 tasks takes
     * three pages of 500, 500 and 250.
     */
    public static int TOTAL_TASK_COUNT_PER_PAGE = 500;

    /**
     * Zero-based, adjacent values, so they can serve directly as tab positions 0 and 1.
     */
    public static final int TAB_FEED=0;
    public static final int TAB_GROUP=1;


    /**
     * A compile-time constant false: javac leaves the body of if (isTestingMode) out of the
     * bytecode, and since the value is inlined, switching it needs every class that reads it
     * recompiled, not just this one.
     */
    public static final boolean isTestingMode=false;

    /**
     * Compiles the same way as isTestingMode; nothing in this class links the two flags, so they
     * are set independently.
     */
    public static final boolean isStagingMode = false;

    /**
     * LIST is 1 and GRID is 0, so a stored 0 means grid view, and an int that was never set and
     * defaults to 0 also reads as GRID.
     */
    public static final int LIST = 1;  //list view
    public static final int GRID = 0;  //grid view


    /**
     * An inner class used only as a namespace; its fields are compile-time constants, which Java
     * allows as static members of an inner class, so code reads
     * ConstantData.TaskUpdateStatus.JOB_SORT_AZ with no instance of either class.
     */
    public class TaskUpdateStatus {
        // For Toggle List and Grid view in Activity.
        public static final String JOB_TOGGLE_LIST_GRID = "JobToggleListGrid";

        /**
         * Six distinct sort keys in three pairs; each pair differs only by a suffix, and
         * "JobSortLastActivity" is a prefix of "JobSortLastActivityDSC", so they must be compared
         * as whole strings, not with startsWith.
         */
        public static final String JOB_SORT_LAST_ACTIVITY = "JobSortLastActivity";
        public static final String JOB_SORT_LAST_ACTIVITY_DSC = "JobSortLastActivityDSC";
        public static final String JOB_SORT_LAST_CREATED = "JobSortLastCreated";
        public static final String JOB_SORT_LAST_CREATED_OLDEST = "JobSortLastCreatedOldest";
        public static final String JOB_SORT_AZ = "JobSortAZ";
        public static final String JOB_SORT_ZA = "JobSortZA";

        public static final String JOB_UPDATE = "JobUpdate";
    }

    /**
     * Preference stores look keys up by exact string, so changing any value here orphans whatever
     * was already saved under the old text.
     */
    public class Pref {
        public static final String TOKEN_UPDATE_TIMESTAMP = "token_update_timestamp";
        public static final String IS_FRESH_ACCESS_TOKEN = "is_fresh_access_token";

        public static final String IS_DEFAULT_GRID="default_list_grid";

        /**
         * These keys are camelCase while most keys in Pref are snake_case; both styles are in use,
         * so copying a key from its constant avoids a mismatch.
         */
        public static final String IS_MOBILE_VERIFIED = "isMobileVerified";
        public static final String IS_EMAIL_VERIFIED = "isEmailVerified";
        public static final String IS_USER_JOINED_COMPANY = "is_user_joined_company";
        public static final String IS_USER_INVITED = "is_user_invited";

        public static final String GUIDE_SHOW_ME="guide_show_me";
        public static final String GUIDE_FIRST_TIME_PROCESS="guide_first_time_process";

        public static final String IS_FIRST_TASK="isFirstTask";

        public static final String IS_LAUNCH_GROUP_LISTING_FRAGMENT="is_launch_group_listing_fragment";

        public static final String IS_NOTIFICATION_PERMISSION_ASKED = "is_notificaion_permission_asked";
        public static final String IS_LOCATION_PERMISSION_ASKED = "is_location_permission_asked";
        public static final String IS_ASKED_CAMERA_PERMISSION = "is_asked_camera_permission";
        public static final String IS_ASKED_GALLERY_PERMISSION_DRAWING = "is_asked_gallery_permission_drawing";

        public static final String PARENT_SERVER_TS = "parent_server_ts";
        public static final String IS_TEMPORARY_PASSWORD = "is_temporary_password";
        public static final String IS_DISPLAYED_WALKTHROUGH_SCREEN = "is_displayed_walkthrough_sceen";
        public static final String ALERT_MESSAGE = "alert_message";
        public static final String IS_TERMS_ACCEPT = "is_terms_accept";
        public static final String IS_NEED_TO_CHECK_MOBILE_PREF = "is_need_to_check_mobile_pref";
        public static final String IS_NEED_TO_SHOW_ALERT = "is_need_to_show_alert";

        public static final String IS_IMAGE_SAVE_TO_GALLERY = "is_image_save_to_gallery";
        public static final String IS_VIDEO_SAVE_TO_GALLERY = "is_video_save_to_gallery";

        public static final String STAFF_USERNAME="staff_username";
        public static final String USER_UUID="UserUUID";
    }


    /**
     * Fourteen short, lower-case action names, all distinct; unlike BROADCAST_JOB and
     * UPDATE_ACTION they have no dotted prefix, and a receiver matches only the exact string it
     * registered for.
     */
    public class BroadcastAction {
        public static final String PAYWALL_COUNT_UPDATE = "paywall_count_update";

        public static final String SINGLE_JOB_UPDATE = "single_job_update";

        public static final String CHAT_DOCUMENT_UPLOADED = "chat_document_uploaded";
        public static final String CHECKLIST_ADD_TASK_UPDATE = "checklist_add_task_update";

        public static final String JOB_DATA_UPDATE_SERVICE = "job_data_update_service";

        public static final String UNSYNC_DATA_COUNTER = "unsync_data_counter";
        public static final String SYNC_SERVICE_COMPLETED = "sync_service_completed";
        public static final String VERIFICATION_REQUIRED = "verification_required";
        public static final String RECREATE_GROUP_ACTIVITY = "recreate_group_activity";

        public static final String BUSINESS_JOB_DATA_COMPLETED = "business_job_data_completed";

        public static final String DATA_MIGRATION_SERVICE = "data_migration_service";

        public static final String JWT_TOKEN_EXPIRED = "jwt_token_expired";

        public static final String GROUP_DATA_CHANGE = "group_data_change";

        public static final String LOGOUT_RECEIVER = "logut_receiver";

    }

    //Info Section
    public class InfoType {
        /**
         * Five distinct keys; only TASK_CHAT_INFO's value carries the extra "_popup" suffix, so
         * its text does not follow the name-to-value pattern of the other four.
         */
        public static final String GROUP_LIST_INFO = "group_list_info";
        public static final String TASK_LIST_INFO = "task_list_info";
        public static final String TASK_STATUS_INFO = "task_status_info";
        public static final String TASK_INFO = "task_info";
        public static final String TASK_CHAT_INFO = "task_chat_info_popup";

    }

    /**
     * EMAIL_AND_MOBILE is the two single values joined by " and ", not by a separator character,
     * so it is compared as a whole string rather than split back into parts.
     */
    public class LoginType {
        public static final String EMAIL = "email";
        public static final String MOBILE = "mobile";
        public static final String EMAIL_AND_MOBILE = "email and mobile";

        /**
         * The SSO provider values are lower-case words distinct from the email and mobile values,
         * so one field can hold either kind without two constants sharing a value.
         */
        public static final String SSO_AZURE = "azure";
        public static final String SSO_GOOGLE = "google";
        public static final String SSO_APPLE = "apple";
        public static final String SSO_NONE = "";
    }

    /**
     * Several parameter names, such as uuid_tUser and uuid_tBusiness, have the same text as column
     * names in the schema above, but they are separate constants and renaming one leaves the other
     * unchanged.
     */
    public class ApiParam {
        public static final String UUID_TUSER                   = "uuid_tUser";
        public static final String ORIGIN                       = "origin";
        public static final String ORIGIN_ANDROID               = "android";
        public static final String EMAIL                        = "email";
        public static final String MOBILE                       = "mobile";
        public static final String COUNTRY_CODE                 = "country_code";
        public static final String UUID_TBUSINESS               = "uuid_tBusiness";
        public static final String UUID_GROUPINVITE             = "uuid_groupInvite";
    }

    public class IntentKey {

        /**
         * camelCase "businessUUID", unlike ApiParam.UUID_TBUSINESS with its text "uuid_tBusiness";
         * the two are different keys and not interchangeable.
         */
        public static final String BUSINESS_UUID                 = "businessUUID";
    }

    /**
     * Capitalised colour words with the same text as STATUS_RED, STATUS_AMBER and STATUS_GREEN; a
     * lower-case "red" matches none of them with equals.
     */
    public class JobStatus {
        public static final String GREEN = "Green";
        public static final String AMBER = "Amber";
        public static final String RED = "Red";
    }

    /**
     * Nine distinct type names; the object and link variants share a prefix, as in "image-object"
     * and "image-link", so they have to be matched as full strings.
     */
    public class AssetAttributeTypes {
        public static final String NONE = "none";
        public static final String NUMBER = "number";
        public static final String TEXT = "text";
        public static final String URL = "url";
        public static final String IMAGE = "image-object";
        public static final String VIDEO = "video-object";
        public static final String IMAGE_LINK = "image-link";
        public static final String VIDEO_LINK = "video-link";
        public static final String DOCUMENT= "document";
    }


    /**
     * Display-style names with spaces and capitals, such as "Asset ID" and "Model Number", so any
     * comparison has to include the space and the exact case.
     */
    public class AssetAttributes {
        public static final String PLUG = "Plug";
        public static final String ASSET_ID = "Asset ID";
        public static final String MODEL_NUMBER = "Model Number";
        public static final String TYPE = "Type";
        public static final String WARRANTY = "Warranty";
        public static final String COLOR = "Color";
        public static final String MANUFACTURER = "Manufacturer";
        public static final String DESCRIPTION = "Description";
    }

    /**
     * The values are not contiguous (0, 1, 2, then 41, 43, 44), so they can't index a six-element
     * array; each must be listed explicitly in a switch or a lookup map.
     */
    public class JobType {
        public static final int NORMAL = 0;
        public static final int PLANNED_JOB = 1;
        public static final int COPIED_JOB = 2;
        public static final int VOICE_TASK = 41;
        public static final int ASSET_TASK = 43;
        public static final int VOICE_ASSET = 44;
    }

    /**
     * Lower-case strings; tLoc_Business declares enum_BusinessType as a TEXT column, and SQLite
     * compares TEXT case-sensitively by default, so "Task" would not equal "task".
     */
    public class BusinessType {
        public static final String TASK = "task";
        public static final String ASSET = "asset";
    }


}
