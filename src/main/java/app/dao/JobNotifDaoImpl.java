/*
 * Stores and reads JobNotif rows in the local SQLite table tLoc_JobNotif through Room. The
 * constructor builds an insert adapter and shared prepared statements, all tied to the one
 * RoomDatabase it is given. saveAll and insertAll upsert a batch inside one transaction.
 * getUnsynced reads the oldest rows whose fSyncStatus is 1, and updateSyncStatus and
 * deleteByBusinessUuid each run one write in its own transaction. The insert binds columns by
 * position 1 to 17 while getUnsynced reads them by name, so a new column needs changes in both
 * places.
 */
package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobNotif;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room implementation of JobNotifDao; every statement it owns runs against the database passed to
 * the constructor.
 */
public final class JobNotifDaoImpl implements JobNotifDao
{
    /**
     * Database that runs every query here and supplies the begin, commit and end calls used by the
     * write methods.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the upsert for one entity; insert on a list reuses one compiled statement
     * for every element.
     */
    private final EntityInsertionAdapter<JobNotif> __insertionAdapterOfJobNotif;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Compiled on first acquire and reused by deleteByBusinessUuid; its one parameter is the
     * business uuid.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByBusiness;

    /**
     * Used by updateSyncStatus: parameter 1 is the new status and parameter 2 is the row uuid.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

    /**
     * Only creates statement objects. Room compiles each SQL string when the statement is first
     * acquired, so the constructor does no database work.
     */
    public JobNotifDaoImpl( RoomDatabase __db )
    {
        this.__db = __db;
        this.__insertionAdapterOfJobNotif = new EntityInsertionAdapter<JobNotif>( __db )
        {
            @Override
            public String createQuery()
            {
                // OR REPLACE makes saving an upsert: a row that clashes with an existing one on a
                // key or unique constraint replaces it instead of failing. The 17 placeholders are
                // filled by bind in the order of this column list.
                return "INSERT OR REPLACE INTO `tLoc_JobNotif` (`uuid`,`uuid_tJob`,`uuid_tNotifRepeatType`,`fTitle`,`fDescription`,`fDate`,`fTime`,`fNotifTs`,`fEffectiveFromTs`,`fEffectiveToTs`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind( SupportSQLiteStatement statement, JobNotif value )
            {
                // Holds the 0 or 1 stored for the boolean fDeleted, because SQLite has no boolean
                // column type.
                long _tmp;
                // Every String field goes through this same check, so a null field is stored as
                // SQL NULL rather than being passed to bindString.
                if ( value.uuid == null )
                {
                    statement.bindNull( 1 );
                }
                else
                {
                    statement.bindString( 1, value.uuid );
                }
                if ( value.uuid_tJob == null )
                {
                    statement.bindNull( 2 );
                }
                else
                {
                    statement.bindString( 2, value.uuid_tJob );
                }
                if ( value.uuid_tNotifRepeatType == null )
                {
                    statement.bindNull( 3 );
                }
                else
                {
                    statement.bindString( 3, value.uuid_tNotifRepeatType );
                }
                if ( value.fTitle == null )
                {
                    statement.bindNull( 4 );
                }
                else
                {
                    statement.bindString( 4, value.fTitle );
                }
                if ( value.fDescription == null )
                {
                    statement.bindNull( 5 );
                }
                else
                {
                    statement.bindString( 5, value.fDescription );
                }
                if ( value.fDate == null )
                {
                    statement.bindNull( 6 );
                }
                else
                {
                    statement.bindString( 6, value.fDate );
                }
                if ( value.fTime == null )
                {
                    statement.bindNull( 7 );
                }
                else
                {
                    statement.bindString( 7, value.fTime );
                }
                // These three values are bound as longs with no null check, at indexes 8 to 10,
                // matching the column list.
                statement.bindLong( 8, value.fNotifTs );
                statement.bindLong( 9, value.fEffectiveFromTs );
                statement.bindLong( 10, value.fEffectiveToTs );
                // true is stored as 1 and false as 0; getUnsynced reads any non-zero value back as
                // true.
                _tmp = value.fDeleted ? 1L : 0L;
                statement.bindLong( 11, _tmp );
                statement.bindLong( 12, value.fCreatedTs );
                statement.bindLong( 13, value.fModifiedTs );
                if ( value.uuid_tUser_CreatedBy == null )
                {
                    statement.bindNull( 14 );
                }
                else
                {
                    statement.bindString( 14, value.uuid_tUser_CreatedBy );
                }
                if ( value.uuid_tUser_ModifiedBy == null )
                {
                    statement.bindNull( 15 );
                }
                else
                {
                    statement.bindString( 15, value.uuid_tUser_ModifiedBy );
                }
                // Written exactly as given. Rows saved with 1 are later returned by getUnsynced
                // until updateSyncStatus changes the value.
                statement.bindLong( 16, value.fSyncStatus );
                if ( value.uuid_tBusiness == null )
                {
                    statement.bindNull( 17 );
                }
                else
                {
                    statement.bindString( 17, value.uuid_tBusiness );
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement( __db )
        {
            @Override
            public String createQuery()
            {
                final String _query = "DELETE FROM tLoc_JobNotif";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByBusiness = new SharedSQLiteStatement( __db )
        {
            @Override
            public String createQuery()
            {
                final String _query = "DELETE FROM tLoc_JobNotif WHERE uuid_tBusiness = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement( __db )
        {
            @Override
            public String createQuery()
            {
                final String _query = "UPDATE tLoc_JobNotif SET fSyncStatus = ? WHERE uuid = ?";
                return _query;
            }
        };
    }

    /**
     * Writes the whole list in one transaction. Either every row is upserted or, if any insert
     * throws, none of them are kept. An empty list commits an empty transaction.
     */
    @Override
    public void saveAll( final ArrayList<JobNotif> notifs )
    {
        __db.assertNotSuspendingTransaction();
        // Called before try so that the endTransaction in finally only ever runs for a transaction
        // that was actually begun.
        __db.beginTransaction();
        try
        {
            // Placed in try so the call to endTransaction in finally runs even when this insert throws. setTransactionSuccessful is
            // reached only when insert returns normally.
            __insertionAdapterOfJobNotif.insert( notifs );
            __db.setTransactionSuccessful();
        }
        finally
        {
            // Commits if setTransactionSuccessful was reached and otherwise rolls back the whole
            // batch.
            __db.endTransaction();
        }
    }

    /**
     * Returns at most limit rows with fSyncStatus 1, smallest fModifiedTs first, as new JobNotif
     * objects. When no row matches it returns an empty list, not null. For example, limit 50 with
     * 120 matching rows returns the 50 oldest. Rows with equal fModifiedTs come back in no fixed
     * order, and in SQLite a negative LIMIT means no limit.
     */
    @Override
    public List<JobNotif> getUnsynced( final int limit )
    {
        final String _sql = "SELECT * FROM tLoc_JobNotif WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
        // Pooled query with one argument slot. It has to be released after use, which the finally
        // block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 1 );
        int _argIndex = 1;
        _statement.bindLong( _argIndex, limit );
        __db.assertNotSuspendingTransaction();
        // The false argument means the rows are not first copied into memory, so the cursor stays
        // open until it is closed in finally.
        final Cursor _cursor = DBUtil.query( __db, _statement, false, null );
        try
        {
            // Each column index is looked up by name once, before the loop. If a column is
            // missing, the lookup throws instead of reading the wrong column.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow( _cursor, "uuid" );
            final int _cursorIndexOfUuidTJob = CursorUtil.getColumnIndexOrThrow( _cursor, "uuid_tJob" );
            final int _cursorIndexOfUuidTNotifRepeatType = CursorUtil.getColumnIndexOrThrow( _cursor, "uuid_tNotifRepeatType" );
            final int _cursorIndexOfFTitle = CursorUtil.getColumnIndexOrThrow( _cursor, "fTitle" );
            final int _cursorIndexOfFDescription = CursorUtil.getColumnIndexOrThrow( _cursor, "fDescription" );
            final int _cursorIndexOfFDate = CursorUtil.getColumnIndexOrThrow( _cursor, "fDate" );
            final int _cursorIndexOfFTime = CursorUtil.getColumnIndexOrThrow( _cursor, "fTime" );
            final int _cursorIndexOfFNotifTs = CursorUtil.getColumnIndexOrThrow( _cursor, "fNotifTs" );
            final int _cursorIndexOfFEffectiveFromTs = CursorUtil.getColumnIndexOrThrow( _cursor, "fEffectiveFromTs" );
            final int _cursorIndexOfFEffectiveToTs = CursorUtil.getColumnIndexOrThrow( _cursor, "fEffectiveToTs" );
            final int _cursorIndexOfFDeleted = CursorUtil.getColumnIndexOrThrow( _cursor, "fDeleted" );
            final int _cursorIndexOfFCreatedTs = CursorUtil.getColumnIndexOrThrow( _cursor, "fCreatedTs" );
            final int _cursorIndexOfFModifiedTs = CursorUtil.getColumnIndexOrThrow( _cursor, "fModifiedTs" );
            final int _cursorIndexOfUuidTUserCreatedBy = CursorUtil.getColumnIndexOrThrow( _cursor, "uuid_tUser_CreatedBy" );
            final int _cursorIndexOfUuidTUserModifiedBy = CursorUtil.getColumnIndexOrThrow( _cursor, "uuid_tUser_ModifiedBy" );
            final int _cursorIndexOfFSyncStatus = CursorUtil.getColumnIndexOrThrow( _cursor, "fSyncStatus" );
            final int _cursorIndexOfUuidTBusiness = CursorUtil.getColumnIndexOrThrow( _cursor, "uuid_tBusiness" );
            // Sized to the cursor's row count, so the list never grows while it is filled.
            final List<JobNotif> _result = new ArrayList<JobNotif>( _cursor.getCount() );
            while ( _cursor.moveToNext() )
            {
                final JobNotif _item;
                _item = new JobNotif();
                // String columns turn SQL NULL into Java null. The long and int columns below are
                // read with no null check.
                if ( _cursor.isNull( _cursorIndexOfUuid ) )
                {
                    _item.uuid = null;
                }
                else
                {
                    _item.uuid = _cursor.getString( _cursorIndexOfUuid );
                }
                if ( _cursor.isNull( _cursorIndexOfUuidTJob ) )
                {
                    _item.uuid_tJob = null;
                }
                else
                {
                    _item.uuid_tJob = _cursor.getString( _cursorIndexOfUuidTJob );
                }
                if ( _cursor.isNull( _cursorIndexOfUuidTNotifRepeatType ) )
                {
                    _item.uuid_tNotifRepeatType = null;
                }
                else
                {
                    _item.uuid_tNotifRepeatType = _cursor.getString( _cursorIndexOfUuidTNotifRepeatType );
                }
                if ( _cursor.isNull( _cursorIndexOfFTitle ) )
                {
                    _item.fTitle = null;
                }
                else
                {
                    _item.fTitle = _cursor.getString( _cursorIndexOfFTitle );
                }
                if ( _cursor.isNull( _cursorIndexOfFDescription ) )
                {
                    _item.fDescription = null;
                }
                else
                {
                    _item.fDescription = _cursor.getString( _cursorIndexOfFDescription );
                }
                if ( _cursor.isNull( _cursorIndexOfFDate ) )
                {
                    _item.fDate = null;
                }
                else
                {
                    _item.fDate = _cursor.getString( _cursorIndexOfFDate );
                }
                if ( _cursor.isNull( _cursorIndexOfFTime ) )
                {
                    _item.fTime = null;
                }
                else
                {
                    _item.fTime = _cursor.getString( _cursorIndexOfFTime );
                }
                _item.fNotifTs = _cursor.getLong( _cursorIndexOfFNotifTs );
                _item.fEffectiveFromTs = _cursor.getLong( _cursorIndexOfFEffectiveFromTs );
                _item.fEffectiveToTs = _cursor.getLong( _cursorIndexOfFEffectiveToTs );
                final int _tmp;
                _tmp = _cursor.getInt( _cursorIndexOfFDeleted );
                // Any non-zero stored value reads as true, matching the 1 or 0 that bind writes.
                _item.fDeleted = _tmp != 0;
                _item.fCreatedTs = _cursor.getLong( _cursorIndexOfFCreatedTs );
                _item.fModifiedTs = _cursor.getLong( _cursorIndexOfFModifiedTs );
                if ( _cursor.isNull( _cursorIndexOfUuidTUserCreatedBy ) )
                {
                    _item.uuid_tUser_CreatedBy = null;
                }
                else
                {
                    _item.uuid_tUser_CreatedBy = _cursor.getString( _cursorIndexOfUuidTUserCreatedBy );
                }
                if ( _cursor.isNull( _cursorIndexOfUuidTUserModifiedBy ) )
                {
                    _item.uuid_tUser_ModifiedBy = null;
                }
                else
                {
                    _item.uuid_tUser_ModifiedBy = _cursor.getString( _cursorIndexOfUuidTUserModifiedBy );
                }
                _item.fSyncStatus = _cursor.getInt( _cursorIndexOfFSyncStatus );
                if ( _cursor.isNull( _cursorIndexOfUuidTBusiness ) )
                {
                    _item.uuid_tBusiness = null;
                }
                else
                {
                    _item.uuid_tBusiness = _cursor.getString( _cursorIndexOfUuidTBusiness );
                }
                _result.add( _item );
            }
            return _result;
        }
        finally
        {
            // Runs even when reading a row throws, so the cursor is closed and release is called on
            // every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets fSyncStatus on the row with this uuid. If no row matches, zero rows change and no error
     * is raised. A null uuid is bound as NULL, and since uuid = NULL is never true in SQL, it also
     * changes nothing.
     */
    @Override
    public void updateSyncStatus( final String uuid, final int status )
    {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled UPDATE. If that statement is already in use, Room compiles a
        // separate one. Either way it must be handed back with release, which the finally block
        // does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
        int _argIndex = 1;
        // Binding order follows the SQL: status fills the SET value and uuid fills the WHERE
        // value.
        _stmt.bindLong( _argIndex, status );
        _argIndex = 2;
        if ( uuid == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, uuid );
        }
        // Arguments are bound before the try. On every path, endTransaction and then release run in finally.
        __db.beginTransaction();
        try
        {
            // The count of changed rows is discarded, so the caller cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
            __preparedStmtOfUpdateSync.release( _stmt );
        }
    }

    /**
     * Deletes every row whose uuid_tBusiness equals businessUuid, in one statement and one
     * transaction. A null argument binds NULL, which matches no row, not even rows whose
     * uuid_tBusiness is NULL.
     */
    @Override
    public void deleteByBusinessUuid( final String businessUuid )
    {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBusiness.acquire();
        int _argIndex = 1;
        if ( businessUuid == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, businessUuid );
        }
        // As in updateSync, endTransaction and then release run in finally, even when the delete throws.
        __db.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
            __preparedStmtOfDeleteByBusiness.release( _stmt );
        }
    }

    /**
     * Empty because every column is bound and read directly as a String, long, int or boolean, so
     * no type converter is needed.
     */
    public static List<Class<?>> requiredConverters()
    {
        return Collections.emptyList();
    }

    /**
     * Delegates to saveAll, so it upserts in one transaction with the same all-or-nothing result.
     */
    @Override
    public void insertAll(final ArrayList<JobNotif> notifs) {
        saveAll(notifs);
    }
}
