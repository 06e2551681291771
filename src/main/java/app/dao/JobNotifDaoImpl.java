package app.dao;

import android.database.Cursor;

import gmail.com.snapfixapp.model.JobNotif;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s1.j_2;
import s1.l0_2;
import s1.o0_2;
import s1.r0_2;
import u1.a_2;
import u1.b_2;
import w1.n;

/**
 * Reads and writes rows of tLoc_JobNotif, mapping each column to the JobNotif field of the same
 * name.
 */
public final class JobNotifDaoImpl implements JobNotifDao
{
    private final l0_2 __db;

    private final j_2<JobNotif> __insertionAdapterOfJobNotif;

    private final r0_2 __preparedStmtOfDeleteAll;

    private final r0_2 __preparedStmtOfDeleteByBusiness;

    private final r0_2 __preparedStmtOfUpdateSync;

    public JobNotifDaoImpl( l0_2 __db )
    {
        this.__db = __db;
        this.__insertionAdapterOfJobNotif = new j_2<JobNotif>( __db )
        {
            @Override
            public String e()
            {
                // INSERT OR REPLACE: in SQLite, a row clashing on a unique or primary key is
                // deleted and the new row inserted. The column order here fixes bind indexes 1 to
                // 17 below, so change both together.
                return "INSERT OR REPLACE INTO `tLoc_JobNotif` (`uuid`,`uuid_tJob`,`uuid_tNotifRepeatType`,`fTitle`,`fDescription`,`fDate`,`fTime`,`fNotifTs`,`fEffectiveFromTs`,`fEffectiveToTs`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`uuid_tBusiness`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i( n statement, JobNotif value )
            {
                long _tmp;
                // Text fields bind NULL when the field is null instead of binding a string.
                if ( value.uuid == null )
                {
                    statement.u0( 1 );
                }
                else
                {
                    statement.y( 1, value.uuid );
                }
                if ( value.uuid_tJob == null )
                {
                    statement.u0( 2 );
                }
                else
                {
                    statement.y( 2, value.uuid_tJob );
                }
                if ( value.uuid_tNotifRepeatType == null )
                {
                    statement.u0( 3 );
                }
                else
                {
                    statement.y( 3, value.uuid_tNotifRepeatType );
                }
                if ( value.fTitle == null )
                {
                    statement.u0( 4 );
                }
                else
                {
                    statement.y( 4, value.fTitle );
                }
                if ( value.fDescription == null )
                {
                    statement.u0( 5 );
                }
                else
                {
                    statement.y( 5, value.fDescription );
                }
                if ( value.fDate == null )
                {
                    statement.u0( 6 );
                }
                else
                {
                    statement.y( 6, value.fDate );
                }
                if ( value.fTime == null )
                {
                    statement.u0( 7 );
                }
                else
                {
                    statement.y( 7, value.fTime );
                }
                // Timestamps are primitive longs, so these bind a number every time and never
                // NULL.
                statement.V( 8, value.fNotifTs );
                statement.V( 9, value.fEffectiveFromTs );
                statement.V( 10, value.fEffectiveToTs );
                // Stored as 1 or 0. getLatest reads any nonzero value back as true.
                _tmp = value.fDeleted ? 1L : 0L;
                statement.V( 11, _tmp );
                statement.V( 12, value.fCreatedTs );
                statement.V( 13, value.fModifiedTs );
                if ( value.uuid_tUser_CreatedBy == null )
                {
                    statement.u0( 14 );
                }
                else
                {
                    statement.y( 14, value.uuid_tUser_CreatedBy );
                }
                if ( value.uuid_tUser_ModifiedBy == null )
                {
                    statement.u0( 15 );
                }
                else
                {
                    statement.y( 15, value.uuid_tUser_ModifiedBy );
                }
                // Bound as an integer. getLatest selects only rows where this is 1.
                statement.V( 16, value.fSyncStatus );
                if ( value.uuid_tBusiness == null )
                {
                    statement.u0( 17 );
                }
                else
                {
                    statement.y( 17, value.uuid_tBusiness );
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new r0_2( __db )
        {
            @Override
            public String e()
            {
                final String _query = "DELETE FROM tLoc_JobNotif";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByBusiness = new r0_2( __db )
        {
            @Override
            public String e()
            {
                final String _query = "DELETE FROM tLoc_JobNotif WHERE uuid_tBusiness = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSync = new r0_2( __db )
        {
            @Override
            public String e()
            {
                // Changes only fSyncStatus of rows matching uuid; every other column keeps its
                // value.
                final String _query = "UPDATE tLoc_JobNotif SET fSyncStatus = ? WHERE uuid = ?";
                return _query;
            }
        };
    }

    @Override
    public void saveAll( final ArrayList<JobNotif> notifs )
    {
        __db.d();
        __db.e();
        try
        {
            // Placed in try so the call to i in finally runs even when this insert throws. z is
            // reached only when j returns normally.
            __insertionAdapterOfJobNotif.j( notifs );
            __db.z();
        }
        finally
        {
            __db.i();
        }
    }

    @Override
    public List<JobNotif> getLatest( final int limit )
    {
        // Oldest fModifiedTs first, among rows with fSyncStatus = 1. Rows with equal fModifiedTs
        // come back in no fixed order. In SQLite, a negative LIMIT means no limit, and 0 returns
        // an empty list.
        final String _sql = "SELECT * FROM tLoc_JobNotif WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?";
        final o0_2 _statement = o0_2.j( _sql, 1 );
        int _argIndex = 1;
        // The limit is bound as a parameter, not written into the SQL text.
        _statement.V( _argIndex, limit );
        __db.d();
        final Cursor _cursor = b_2.b( __db, _statement, false, null );
        try
        {
            final int _cursorIndexOfUuid = a_2.e( _cursor, "uuid" );
            final int _cursorIndexOfUuidTJob = a_2.e( _cursor, "uuid_tJob" );
            final int _cursorIndexOfUuidTNotifRepeatType = a_2.e( _cursor, "uuid_tNotifRepeatType" );
            final int _cursorIndexOfFTitle = a_2.e( _cursor, "fTitle" );
            final int _cursorIndexOfFDescription = a_2.e( _cursor, "fDescription" );
            final int _cursorIndexOfFDate = a_2.e( _cursor, "fDate" );
            final int _cursorIndexOfFTime = a_2.e( _cursor, "fTime" );
            final int _cursorIndexOfFNotifTs = a_2.e( _cursor, "fNotifTs" );
            final int _cursorIndexOfFEffectiveFromTs = a_2.e( _cursor, "fEffectiveFromTs" );
            final int _cursorIndexOfFEffectiveToTs = a_2.e( _cursor, "fEffectiveToTs" );
            final int _cursorIndexOfFDeleted = a_2.e( _cursor, "fDeleted" );
            final int _cursorIndexOfFCreatedTs = a_2.e( _cursor, "fCreatedTs" );
            final int _cursorIndexOfFModifiedTs = a_2.e( _cursor, "fModifiedTs" );
            final int _cursorIndexOfUuidTUserCreatedBy = a_2.e( _cursor, "uuid_tUser_CreatedBy" );
            final int _cursorIndexOfUuidTUserModifiedBy = a_2.e( _cursor, "uuid_tUser_ModifiedBy" );
            final int _cursorIndexOfFSyncStatus = a_2.e( _cursor, "fSyncStatus" );
            final int _cursorIndexOfUuidTBusiness = a_2.e( _cursor, "uuid_tBusiness" );
            // Sized to the row count so the list does not grow while the rows are read.
            final List<JobNotif> _result = new ArrayList<JobNotif>( _cursor.getCount() );
            while ( _cursor.moveToNext() )
            {
                final JobNotif _item;
                _item = new JobNotif();
                // NULL text columns become null fields, matching how the insert binds them.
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
                // Mirrors the insert: 0 is false and any other value is true.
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
            // Runs even when reading a row throws, so the cursor is closed and q is called on
            // every path.
            _cursor.close();
            _statement.q();
        }
    }

    @Override
    public void updateSync( final String uuid, final int status )
    {
        // A null uuid binds NULL. Because uuid = NULL is never true in SQL, no row changes in that
        // case.
        __db.d();
        final n _stmt = __preparedStmtOfUpdateSync.b();
        int _argIndex = 1;
        _stmt.V( _argIndex, status );
        _argIndex = 2;
        if ( uuid == null )
        {
            _stmt.u0( _argIndex );
        }
        else
        {
            _stmt.y( _argIndex, uuid );
        }
        // Arguments are bound before the try. On every path, i and then h run in finally.
        __db.e();
        try
        {
            _stmt.B();
            __db.z();
        }
        finally
        {
            __db.i();
            __preparedStmtOfUpdateSync.h( _stmt );
        }
    }

    @Override
    public void deleteByUuid( final String businessUuid )
    {
        // Deletes every row whose uuid_tBusiness equals businessUuid. A null argument binds NULL
        // and removes nothing, because uuid_tBusiness = NULL never holds.
        __db.d();
        final n _stmt = __preparedStmtOfDeleteByBusiness.b();
        int _argIndex = 1;
        if ( businessUuid == null )
        {
            _stmt.u0( _argIndex );
        }
        else
        {
            _stmt.y( _argIndex, businessUuid );
        }
        // As in updateSync, i and then h run in finally, even when the delete throws.
        __db.e();
        try
        {
            _stmt.B();
            __db.z();
        }
        finally
        {
            __db.i();
            __preparedStmtOfDeleteByBusiness.h( _stmt );
        }
    }

    public static List<Class<?>> requiredConverters()
    {
        return Collections.emptyList();
    }
}
