/*
 * Stores, changes and reads jobs in the local tLoc_Job table, and answers related questions from
 * the time-cost, chat, business, job-link and user tables. Whole-job writes go through one
 * insertion adapter that binds all 54 columns and replaces a job already stored. Single-column
 * updates, deletes, counts and lookups hand SQL text and arguments to RoomQueries together with
 * the database. Rows become objects through readJob, which skips columns it cannot find, and
 * through readLinkedAsset, which reads by position. Many methods only call another method here, so
 * changing one query changes every method that delegates to it.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobLocationData;
import gmail.com.snapfixapp.model.JobViewData;
import gmail.com.snapfixapp.model.LinkedAssetData;
import gmail.com.snapfixapp.model.NotificationReceiverUserData;
import gmail.com.snapfixapp.model.SyleDorMaxTs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of JobDao over tLoc_Job, in the shape room-compiler gives it: one insertion
 * adapter binding every column, and one statement per query with its values bound as parameters.
 * Writes run in a transaction; reads release their statement when done.
 */
public final class JobDaoImpl implements JobDao {
  /**
   * The database that every statement and RoomQueries call in this class runs against; listViews
   * also hands it to JobViewDao.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and used by replaceJob, insertJob and saveAll, so all whole-job
   * writes share one column order and one conflict rule.
   */
  private final EntityInsertionAdapter<Job> __insertionAdapterOfJob;

  public JobDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter's query and its bind method must agree: 54 columns in createQuery, 54
    // placeholders, and bind indices 1 to 54 in the same order. A new column needs all three
    // changed together, or values land in the wrong columns.
    this.__insertionAdapterOfJob = new EntityInsertionAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // A job that is already stored, by uuid, is replaced whole.
        return "INSERT OR REPLACE INTO `tLoc_Job` (`id`,`uuid`,`uuid_tBusiness`,`uuid_tUserBusiness`,`uuid_tStatus`,`uuid_tStatusSub`,`fTitle`,`fDescription`,`fImage`,`fLat`,`fLng`,`fArchived`,`fVisible`,`fLocked`,`fJobTs`,`fDeleted`,`fCreatedTs`,`fModifiedTs`,`uuid_tUser_CreatedBy`,`uuid_tUser_ModifiedBy`,`fSyncStatus`,`fImgRes`,`fLastSeenTs`,`fDataChanged`,`fCreated`,`fFlag`,`fLargeTextTitle`,`fVideoHeader`,`fArchivedTs`,`fDeletedTs`,`uuid_tUser_ArchivedBy`,`uuid_tUser_DeletedBy`,`fPriorityNumber`,`fRedTs`,`fAmberTs`,`fGreenTs`,`fSyleDorModifiedTs`,`uuid_tUser_Red`,`uuid_tUser_Amber`,`uuid_tUser_Green`,`search_text`,`uuid_schedule_planned`,`uuid_schedule_origin`,`color`,`fTodoSignatureRequired`,`fEnableTaskReminder`,`enum_JobType`,`uuid_tUserEnableTaskReminder`,`image_gen_ai`,`title_gen_ai`,`transcript_value_ai`,`timerange_startAfterMidnightMs`,`timerange_durationMs`,`fJobReference`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Primitive fields are always bound, never as NULL, so a Job built with defaults stores 0,
      // 0.0 or false. Reference fields bind NULL when unset, and booleans are stored as 1 or 0.
      // Some fields and columns differ in name: fImageRes goes to fImgRes, flag to fFlag,
      // isTodoSignatureRequired to fTodoSignatureRequired and jobType to enum_JobType.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Job value) {
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.uuid_tBusiness == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uuid_tBusiness);
        }
        if (value.uuid_tUserBusiness == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid_tUserBusiness);
        }
        if (value.uuid_tStatus == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uuid_tStatus);
        }
        if (value.uuid_tStatusSub == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uuid_tStatusSub);
        }
        if (value.fTitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fTitle);
        }
        if (value.fDescription == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fDescription);
        }
        if (value.fImage == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fImage);
        }
        stmt.bindDouble(10, value.fLat);
        stmt.bindDouble(11, value.fLng);
        stmt.bindLong(12, value.fArchived ? 1 : 0);
        stmt.bindLong(13, value.fVisible ? 1 : 0);
        stmt.bindLong(14, value.fLocked ? 1 : 0);
        stmt.bindLong(15, value.fJobTs);
        stmt.bindLong(16, value.fDeleted ? 1 : 0);
        stmt.bindLong(17, value.fCreatedTs);
        stmt.bindLong(18, value.fModifiedTs);
        if (value.uuid_tUser_CreatedBy == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.uuid_tUser_CreatedBy);
        }
        if (value.uuid_tUser_ModifiedBy == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.uuid_tUser_ModifiedBy);
        }
        stmt.bindLong(21, value.fSyncStatus);
        stmt.bindLong(22, value.fImageRes);
        stmt.bindLong(23, value.fLastSeenTs);
        stmt.bindLong(24, value.fDataChanged ? 1 : 0);
        stmt.bindLong(25, value.fCreated ? 1 : 0);
        stmt.bindLong(26, value.flag ? 1 : 0);
        if (value.fLargeTextTitle == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.fLargeTextTitle);
        }
        stmt.bindLong(28, value.fVideoHeader ? 1 : 0);
        stmt.bindLong(29, value.fArchivedTs);
        stmt.bindLong(30, value.fDeletedTs);
        if (value.uuid_tUser_ArchivedBy == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.uuid_tUser_ArchivedBy);
        }
        if (value.uuid_tUser_DeletedBy == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.uuid_tUser_DeletedBy);
        }
        stmt.bindLong(33, value.fPriorityNumber);
        stmt.bindLong(34, value.fRedTs);
        stmt.bindLong(35, value.fAmberTs);
        stmt.bindLong(36, value.fGreenTs);
        stmt.bindLong(37, value.fSyleDorModifiedTs);
        if (value.uuid_tUser_Red == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.uuid_tUser_Red);
        }
        if (value.uuid_tUser_Amber == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.uuid_tUser_Amber);
        }
        if (value.uuid_tUser_Green == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.uuid_tUser_Green);
        }
        if (value.search_text == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.search_text);
        }
        if (value.uuid_schedule_planned == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.uuid_schedule_planned);
        }
        if (value.uuid_schedule_origin == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.uuid_schedule_origin);
        }
        if (value.color == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.color);
        }
        stmt.bindLong(45, value.isTodoSignatureRequired ? 1 : 0);
        stmt.bindLong(46, value.isEnableTaskReminder ? 1 : 0);
        stmt.bindLong(47, value.jobType);
        if (value.uuid_tUserEnableTaskReminder == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.uuid_tUserEnableTaskReminder);
        }
        stmt.bindLong(49, value.imageGenAI);
        stmt.bindLong(50, value.titleGenAI);
        if (value.transcriptValueAI == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.transcriptValueAI);
        }
        stmt.bindLong(52, value.timerange_startAfterMidnightMs);
        stmt.bindLong(53, value.timerange_durationMs);
        if (value.fJobReference == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.fJobReference);
        }
      }
    };
  }

  /**
   * JobDao reads and writes plain columns only, so no type converter is needed.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public List<String> listIdsForView(final SupportSQLiteQuery request) {
    // The caller's query must put the id in its first column, since only column 0 is read. A NULL
    // there becomes a null entry in the list; the row is not skipped.
    return RoomQueries.raw(__db, request, _cursor -> _cursor.isNull(0) ? null : _cursor.getString(0));
  }

  @Override
  public int countAll() {
    // Counts every stored row, including rows flagged fDeleted, and narrows the count to int.
    return (int) RoomQueries.number(__db, RoomQueries.query("SELECT COUNT(*) FROM tLoc_Job"));
  }

  @Override
  public List<JobViewData> listViews(final SupportSQLiteQuery request) {
    // The rows are job views, read exactly as the job view DAO reads them.
    return new JobViewDao(__db).listViews(request);
  }

  @Override
  public void updateLastSeen(final String uuid, final long timestamp) {
    // Sets only fLastSeenTs. fModifiedTs and fSyncStatus are untouched, so marking a job seen does
    // not change whether getUnsynced returns it.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fLastSeenTs = ? WHERE uuid = ?", timestamp, uuid);
  }

  /**
   * Milliseconds of time recorded on the job by the user; 0 when there is none.
   */
  @Override
  public long getTimeSpent(final String jobUuid, final String userUuid) {
    // Entries flagged fDeleted are left out. Both uuids must match, so time that other users
    // recorded on the same job is not counted; sumTimeSpent adds up across users instead.
    return RoomQueries.number(__db, RoomQueries.query("SELECT SUM(fTime_ms) FROM tLoc_JobTimeCost WHERE uuid_tJob = ? AND uuid_tUser = ? AND fDeleted = 0", jobUuid, userUuid));
  }

  /**
   * The asset jobs with these uuids, each with its asset group.
   */
  @Override
  public List<LinkedAssetData> getLinkedAssets(final ArrayList<?> uuids) {
    // The placeholder count comes from the list size and the uuids are bound as parameters, so
    // only the count changes the SQL text. LEFT JOIN keeps an asset whose group row is missing,
    // with the group columns NULL, and assets flagged fDeleted are dropped.
    final String _sql = "SELECT a.fTitle AS assetTitle, a.uuid AS assetUUID, b.uuid AS assetGroupUUID, b.fName AS assetGroupName, b.fImage AS assetGroupImage, a.uuid_tStatus AS assetStatus, a.fLargeTextTitle AS largeText, a.fImage AS image, a.fModifiedTs AS modifiedTs, a.fCreatedTs AS createdTs, a.fSyleDorModifiedTs AS syleDorModifiedTs FROM tLoc_Job AS a LEFT JOIN tLoc_Business AS b ON b.uuid = a.uuid_tBusiness WHERE a.uuid IN (" + RoomQueries.placeholders(uuids.size()) + ") AND a.fDeleted = 0";
    // readLinkedAsset reads by position, so the eleven selected columns must stay in this order
    // here and in the single-job getLinkedAssets query.
    return RoomQueries.list(__db, RoomQueries.query(_sql, uuids.toArray()), JobDaoImpl::readLinkedAsset);
  }

  /**
   * The inner JOIN means a job whose business row is not stored yields no row, exactly as an
   * unknown job uuid does.
   */
  @Override
  public String getStatusByUuid(final String uuid) {
    // The parent account of the job's group: its callers read the company's plan under it.
    return RoomQueries.string(__db, RoomQueries.query("SELECT b.uuid_tParent FROM tLoc_Job AS j "
        + "JOIN tLoc_Business AS b ON b.uuid = j.uuid_tBusiness WHERE j.uuid = ?", uuid));
  }

  @Override
  public void replaceJob(final Job job) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the write back. Every column is written, so a Job read only in part (for example from a
      // view query through readJob) overwrites the columns it lacked with field defaults.
      __insertionAdapterOfJob.insert(job);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAnyModifiedTs(final String uuid, final long timestamp) {
    // Writes fSyleDorModifiedTs only; fModifiedTs is set by updateModifiedTs instead.
    // updateSyncTime delegates here and getAnyModifiedTs reads the same column back.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fSyleDorModifiedTs = ? WHERE uuid = ?", timestamp, uuid);
  }

  @Override
  public void updateDetails(final String uuid, final String firstText, final String secondText, final long timestamp, final String thirdText) {
    // The arguments bind in this order: fTitle, fDescription, fModifiedTs, uuid_tUser_ModifiedBy,
    // and then the uuid of the WHERE clause. fSyncStatus is not changed.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fTitle = ?, fDescription = ?, fModifiedTs = ?, uuid_tUser_ModifiedBy = ? WHERE uuid = ?", firstText, secondText, timestamp, thirdText, uuid);
  }

  @Override
  public void saveAll(final ArrayList<Job> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction holds every insert, so a failure on any item rolls back the whole batch.
      // An empty list writes nothing.
      __insertionAdapterOfJob.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    // Removes every job row, synced or not and flagged deleted or not, while deleteByBusinessUuid
    // limits the delete to one business.
    RoomQueries.execute(__db, "DELETE FROM tLoc_Job");
  }

  @Override
  public void updateSyncStatus(final String uuid, final int sync) {
    // No timestamp is touched, so the fModifiedTs ordering used by getUnsynced stays as it was.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fSyncStatus = ? WHERE uuid = ?", sync, uuid);
  }

  @Override
  public void deleteAll() {
    // Only rows whose fSyncStatus is exactly 3 change, and they change to 1. The rows are kept,
    // and getUnsynced, which selects fSyncStatus 1, returns them from then on.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fSyncStatus = 1 WHERE fSyncStatus = 3");
  }

  @Override
  public void deleteByBusinessUuid(final String uuid) {
    // Removes rows for good, while markDeleted only sets fDeleted, which makes the queries that
    // filter on fDeleted = 0 stop returning the row.
    RoomQueries.execute(__db, "DELETE FROM tLoc_Job WHERE uuid_tBusiness = ?", uuid);
  }

  @Override
  public void updateStatus(final String uuid, final String status) {
    // Only the status column changes. fModifiedTs and fSyncStatus keep their values.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET uuid_tStatus = ? WHERE uuid = ?", status, uuid);
  }

  @Override
  public void updateAssignee(final String uuid, final String assignee) {
    // uuid_tUserBusiness holds the assignee; replaceUserBusinessUuid rewrites the same column
    // across all jobs at once.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET uuid_tUserBusiness = ? WHERE uuid = ?", assignee, uuid);
  }

  @Override
  public int countForView(final SupportSQLiteQuery request) {
    // Each row's first column is read as an int, but only the first row is used. An empty result
    // gives 0 instead of failing.
    final List<Integer> _counts = RoomQueries.raw(__db, request, _cursor -> _cursor.getInt(0));
    return _counts.isEmpty() ? 0 : _counts.get(0);
  }

  @Override
  public long getAnyModifiedTs(final String uuid) {
    // Reads the column that updateAnyModifiedTs and updateSyncTime write.
    return RoomQueries.number(__db, RoomQueries.query("SELECT fSyleDorModifiedTs FROM tLoc_Job WHERE uuid = ?", uuid));
  }

  /**
   * The latest chat change of each listed job that has chats.
   */
  @Override
  public List<SyleDorMaxTs> findChatMaxTs(final ArrayList<String> uuids) {
    // GROUP BY gives one row per job, carrying the largest fModifiedTs among its tLoc_SyleDor
    // rows. The result can be shorter than the list, and chat rows are not filtered by any deleted
    // flag.
    final String _sql = "SELECT uuid_tJob, MAX(fModifiedTs) FROM tLoc_SyleDor WHERE uuid_tJob IN (" + RoomQueries.placeholders(uuids.size()) + ") GROUP BY uuid_tJob";
    return RoomQueries.list(__db, RoomQueries.query(_sql, uuids.toArray()),
        _cursor -> new SyleDorMaxTs(_cursor.isNull(0) ? null : _cursor.getString(0), _cursor.getLong(1)));
  }

  @Override
  public void markDeleted(final String uuid) {
    // Only fDeleted changes. fDeletedTs, uuid_tUser_DeletedBy, fModifiedTs and fSyncStatus keep
    // their values.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fDeleted = 1 WHERE uuid = ?", uuid);
  }

  @Override
  public void updateProgress(final String uuid, final String status, final int progress, final long timestamp) {
    // The arguments bind in this order: status to uuid_tUser_ModifiedBy, progress to fSyncStatus,
    // timestamp to fModifiedTs, and then uuid for the WHERE clause.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET uuid_tUser_ModifiedBy = ?, fSyncStatus = ?, fModifiedTs = ? WHERE uuid = ?", status, progress, timestamp, uuid);
  }

  @Override
  public Job findByUuid(final String uuid) {
    // SELECT * returns every column, so readJob fills the whole Job here. getByUuid, getJob and
    // getJobByUuid all come through this method.
    return RoomQueries.one(__db, RoomQueries.query("SELECT * FROM tLoc_Job WHERE uuid = ?", uuid), JobDaoImpl::readJob);
  }

  @Override
  public Job findFirstForView(final SupportSQLiteQuery request) {
    // Every row of the caller's query is turned into a Job before the first is kept, so the cost
    // grows with the number of rows returned. An empty result gives null.
    final List<Job> _jobs = RoomQueries.raw(__db, request, JobDaoImpl::readJob);
    return _jobs.isEmpty() ? null : _jobs.get(0);
  }

  /**
   * Every stored job of the business, which is also the offset of its next page.
   */
  @Override
  public int getJobCount(final String businessUuid) {
    // COUNT(uuid) skips rows whose uuid is NULL, and there is no fDeleted filter, so soft-deleted
    // jobs are counted too. getJobCountForBusiness delegates here.
    return (int) RoomQueries.number(__db, RoomQueries.query("SELECT COUNT(uuid) FROM tLoc_Job WHERE uuid_tBusiness = ?", businessUuid));
  }

  @Override
  public List<JobLocationData> getLocations(final ArrayList<String> uuids) {
    // Soft-deleted jobs are left out, so the result can be shorter than the list, and its order is
    // not tied to the order of the list.
    final String _sql = "SELECT uuid, uuid_tStatus, fTitle, fLat, fLng FROM tLoc_Job WHERE uuid IN (" + RoomQueries.placeholders(uuids.size()) + ") AND fDeleted = 0";
    // Columns are read by position in SELECT order: uuid, status and title as strings, then
    // latitude and longitude as doubles.
    return RoomQueries.list(__db, RoomQueries.query(_sql, uuids.toArray()),
        _cursor -> new JobLocationData(_cursor.getString(0), _cursor.getString(1), _cursor.getString(2), _cursor.getDouble(3), _cursor.getDouble(4)));
  }

  @Override
  public List<Job> getUnsynced(final int limit) {
    // Returns the oldest fModifiedTs first and at most limit rows, with limit bound as a
    // parameter. Soft-deleted jobs are included when their fSyncStatus is 1.
    return RoomQueries.list(__db, RoomQueries.query("SELECT * FROM tLoc_Job WHERE fSyncStatus = 1 ORDER BY fModifiedTs LIMIT ?", limit), JobDaoImpl::readJob);
  }

  @Override
  public List<Job> listJobsForView(final SupportSQLiteQuery request) {
    // Runs the same query path as listJobsByFilter, so the caller's query may select only some
    // columns and readJob leaves the rest at their defaults.
    return listJobsByFilter(request);
  }

  @Override
  public long sumTimeSpent(final ArrayList<String> uuids) {
    final String _sql = "SELECT SUM(fTime_ms) FROM tLoc_JobTimeCost WHERE uuid_tJob IN (" + RoomQueries.placeholders(uuids.size()) + ") AND fDeleted = 0";
    // Unlike getTimeSpent, this adds up time from every user on the listed jobs. Entries flagged
    // fDeleted are skipped.
    return RoomQueries.number(__db, RoomQueries.query(_sql, uuids.toArray()));
  }

  /**
   * The assets linked to the job, through its job links.
   */
  @Override
  public List<LinkedAssetData> getLinkedAssets(final String jobUuid) {
    // The given job is the a side of tLoc_JobJobLink and each linked asset is the b side. A link
    // or an asset flagged fDeleted drops the row. If the same pair is linked twice, the asset
    // appears twice, because nothing removes duplicates.
    final String _sql = "SELECT a.fTitle AS assetTitle, a.uuid AS assetUUID, b.uuid AS assetGroupUUID, b.fName AS assetGroupName, b.fImage AS assetGroupImage, a.uuid_tStatus AS assetStatus, a.fLargeTextTitle AS largeText, a.fImage AS image, a.fModifiedTs AS modifiedTs, a.fCreatedTs AS createdTs, a.fSyleDorModifiedTs AS syleDorModifiedTs FROM tLoc_Job AS a LEFT JOIN tLoc_Business AS b ON b.uuid = a.uuid_tBusiness INNER JOIN tLoc_JobJobLink AS l ON l.uuid_tJob_b = a.uuid WHERE l.uuid_tJob_a = ? AND l.fDeleted = 0 AND a.fDeleted = 0";
    // Uses the same column order as the list version, which readLinkedAsset needs.
    return RoomQueries.list(__db, RoomQueries.query(_sql, jobUuid), JobDaoImpl::readLinkedAsset);
  }

  @Override
  public void insertJob(final Job job) {
    // Does the same write as replaceJob. insert, insertOrUpdate, update and updateJob all call
    // this method, so each of them replaces the stored job whole instead of changing single
    // columns.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJob.insert(job);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotificationReceiverUserData> findReceivers(final String jobUuid, final String businessUuid, final String adminTypeUuid) {
    // Admins and users who may view every job hear of every job; the others only of jobs they
    // follow or are assigned to.
    final String _sql = "SELECT ub.uuid_tUser, ub.notifMute FROM tLoc_UserBusiness AS ub WHERE ub.uuid_tBusiness = ?2 AND ub.fDeleted = 0 AND (ub.uuid_tUserType = ?3 OR ub.perJobViewAll = 1 OR ub.uuid IN (SELECT uuid_tUserBusiness FROM tLoc_JobUser WHERE uuid_tJob = ?1 AND fDeleted = 0) OR ub.uuid_tUser IN (SELECT uuid_tUser FROM tLoc_JobUserAssigned WHERE uuid_tJob = ?1 AND fDeleted = 0)) GROUP BY ub.uuid_tUser";
    // ?1 appears twice, and a numbered parameter lets one bound value fill both places, so the
    // arguments must stay in the order job, business, admin type. GROUP BY ub.uuid_tUser reports a
    // user with several membership rows in the business once, taking notifMute from one of those
    // rows.
    return RoomQueries.list(__db, RoomQueries.query(_sql, jobUuid, businessUuid, adminTypeUuid),
        _cursor -> new NotificationReceiverUserData(_cursor.isNull(0) ? null : _cursor.getString(0), _cursor.getInt(1)));
  }

  @Override
  public long countByJobAndStatus(final String jobUuid, final String status) {
    // Jobs are addressed by uuid, so a count above 0 means the job currently has that status. A
    // soft-deleted job still counts.
    return RoomQueries.number(__db, RoomQueries.query("SELECT COUNT(uuid) FROM tLoc_Job WHERE uuid = ? AND uuid_tStatus = ?", jobUuid, status));
  }

  @Override
  public int countByUser(final String userUuid) {
    // Counts the jobs the user created across all businesses, leaving out soft-deleted ones.
    return (int) RoomQueries.number(__db, RoomQueries.query("SELECT COUNT(uuid) FROM tLoc_Job WHERE uuid_tUser_CreatedBy = ? AND fDeleted = 0", userUuid));
  }

  @Override
  public List<Job> findByBusiness(final String businessUuid) {
    // Leaves out soft-deleted jobs, while getJobCount counts them.
    return RoomQueries.list(__db, RoomQueries.query("SELECT * FROM tLoc_Job WHERE uuid_tBusiness = ? AND fDeleted = 0", businessUuid), JobDaoImpl::readJob);
  }

  @Override
  public List<Job> listJobsByFilter(final SupportSQLiteQuery request) {
    // The caller's query decides which rows and columns come back. readJob fills the tLoc_Job
    // columns it finds by name and ignores any others.
    return RoomQueries.raw(__db, request, JobDaoImpl::readJob);
  }

  @Override
  public Job getByUuid(final String uuid) {
    return findByUuid(uuid);
  }

  @Override
  public Job getJob(final String uuid) {
    return findByUuid(uuid);
  }

  @Override
  public Job getJobByUuid(final String uuid) {
    return findByUuid(uuid);
  }

  /**
   * The jobs planned from, or originating, this schedule.
   */
  @Override
  public List<Job> getBySchedule(final String scheduleUuid) {
    // The one argument fills both uses of ?1. A job that is both planned from and originating in
    // the same schedule appears once, because the OR tests a single row.
    return RoomQueries.list(__db, RoomQueries.query("SELECT * FROM tLoc_Job WHERE (uuid_schedule_planned = ?1 OR uuid_schedule_origin = ?1) AND fDeleted = 0", scheduleUuid), JobDaoImpl::readJob);
  }

  @Override
  public List<Job> getByScheduleUuid(final String scheduleUuid) {
    return getBySchedule(scheduleUuid);
  }

  @Override
  public long getEarliestTime(final ArrayList<String> uuids) {
    // Soft-deleted jobs count toward this minimum, while getStartDate leaves them out.
    final String _sql = "SELECT MIN(fCreatedTs) FROM tLoc_Job WHERE uuid IN (" + RoomQueries.placeholders(uuids.size()) + ")";
    return RoomQueries.number(__db, RoomQueries.query(_sql, uuids.toArray()));
  }

  @Override
  public long getStartDate(final String businessUuid, final String statusUuid) {
    // getStartDate and getEndDate share this filter and give the oldest and newest creation time
    // of the live jobs of one business in one status.
    return RoomQueries.number(__db, RoomQueries.query("SELECT MIN(fCreatedTs) FROM tLoc_Job WHERE uuid_tBusiness = ? AND uuid_tStatus = ? AND fDeleted = 0", businessUuid, statusUuid));
  }

  @Override
  public long getEndDate(final String businessUuid, final String statusUuid) {
    return RoomQueries.number(__db, RoomQueries.query("SELECT MAX(fCreatedTs) FROM tLoc_Job WHERE uuid_tBusiness = ? AND uuid_tStatus = ? AND fDeleted = 0", businessUuid, statusUuid));
  }

  @Override
  public int getJobCountForBusiness(final String businessUuid) {
    return getJobCount(businessUuid);
  }

  /**
   * The jobs stored for all groups of the parent account.
   */
  @Override
  public int getTaskCount(final String parentUuid) {
    // The INNER JOIN drops jobs whose business row is not stored, and soft-deleted jobs are left
    // out.
    return (int) RoomQueries.number(__db, RoomQueries.query("SELECT COUNT(j.uuid) FROM tLoc_Job AS j INNER JOIN tLoc_Business AS b ON b.uuid = j.uuid_tBusiness WHERE b.uuid_tParent = ? AND j.fDeleted = 0", parentUuid));
  }

  @Override
  public void insert(final Job job) {
    insertJob(job);
  }

  @Override
  public void insertOrUpdate(final Job job) {
    insertJob(job);
  }

  @Override
  public void update(final Job job) {
    insertJob(job);
  }

  @Override
  public void updateJob(final Job job) {
    insertJob(job);
  }

  @Override
  public void insertAll(final ArrayList<Job> items) {
    // insertAll and updateAll both run saveAll, so both replace whole rows inside one transaction.
    saveAll(items);
  }

  @Override
  public void updateAll(final ArrayList<Job> items) {
    saveAll(items);
  }

  @Override
  public void markDataChanged(final String uuid) {
    // Sets only fDataChanged. A later whole-job write from a Job whose field is false sets it back
    // to 0.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fDataChanged = 1 WHERE uuid = ?", uuid);
  }

  @Override
  public void replaceUserBusinessUuid(final String oldUuid, final String newUuid) {
    // Moves every job assigned to oldUuid over to newUuid in one statement.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET uuid_tUserBusiness = ? WHERE uuid_tUserBusiness = ?", newUuid, oldUuid);
  }

  @Override
  public void updateImage(final String uuid, final String url) {
    // updateThumbnail writes this same column, so the thumbnail and the main image share one
    // field.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fImage = ? WHERE uuid = ?", url, uuid);
  }

  @Override
  public void updateThumbnail(final String uuid, final String url) {
    updateImage(uuid, url);
  }

  @Override
  public void updateModifiedTs(final String uuid, final long timestamp) {
    // updateTimestamp delegates here, and this is the column getUnsynced orders by.
    RoomQueries.execute(__db, "UPDATE tLoc_Job SET fModifiedTs = ? WHERE uuid = ?", timestamp, uuid);
  }

  @Override
  public void updateTimestamp(final String uuid, final long timestamp) {
    updateModifiedTs(uuid, timestamp);
  }

  @Override
  public void updateSyncTime(final String uuid, final long timestamp) {
    // Goes through updateAnyModifiedTs, so it writes fSyleDorModifiedTs, not fModifiedTs.
    updateAnyModifiedTs(uuid, timestamp);
  }

  @Override
  public List<LinkedAssetData> getByAssetUuids(final ArrayList<?> uuids) {
    return getLinkedAssets(uuids);
  }

  @Override
  public List<LinkedAssetData> getByJob(final String jobUuid) {
    return getLinkedAssets(jobUuid);
  }

  /**
   * Builds a Job from every column of tLoc_Job in the cursor's current row.
   */
  private static Job readJob(final Cursor _cursor) {
    // A column the query did not select is left at the field's default.
    final int[] _i = new int[] {
        CursorUtil.getColumnIndex(_cursor, "id"),
        CursorUtil.getColumnIndex(_cursor, "uuid"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tBusiness"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUserBusiness"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tStatus"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tStatusSub"),
        CursorUtil.getColumnIndex(_cursor, "fTitle"),
        CursorUtil.getColumnIndex(_cursor, "fDescription"),
        CursorUtil.getColumnIndex(_cursor, "fImage"),
        CursorUtil.getColumnIndex(_cursor, "fLat"),
        CursorUtil.getColumnIndex(_cursor, "fLng"),
        CursorUtil.getColumnIndex(_cursor, "fArchived"),
        CursorUtil.getColumnIndex(_cursor, "fVisible"),
        CursorUtil.getColumnIndex(_cursor, "fLocked"),
        CursorUtil.getColumnIndex(_cursor, "fJobTs"),
        CursorUtil.getColumnIndex(_cursor, "fDeleted"),
        CursorUtil.getColumnIndex(_cursor, "fCreatedTs"),
        CursorUtil.getColumnIndex(_cursor, "fModifiedTs"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_CreatedBy"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_ModifiedBy"),
        CursorUtil.getColumnIndex(_cursor, "fSyncStatus"),
        CursorUtil.getColumnIndex(_cursor, "fImgRes"),
        CursorUtil.getColumnIndex(_cursor, "fLastSeenTs"),
        CursorUtil.getColumnIndex(_cursor, "fDataChanged"),
        CursorUtil.getColumnIndex(_cursor, "fCreated"),
        CursorUtil.getColumnIndex(_cursor, "fFlag"),
        CursorUtil.getColumnIndex(_cursor, "fLargeTextTitle"),
        CursorUtil.getColumnIndex(_cursor, "fVideoHeader"),
        CursorUtil.getColumnIndex(_cursor, "fArchivedTs"),
        CursorUtil.getColumnIndex(_cursor, "fDeletedTs"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_ArchivedBy"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_DeletedBy"),
        CursorUtil.getColumnIndex(_cursor, "fPriorityNumber"),
        CursorUtil.getColumnIndex(_cursor, "fRedTs"),
        CursorUtil.getColumnIndex(_cursor, "fAmberTs"),
        CursorUtil.getColumnIndex(_cursor, "fGreenTs"),
        CursorUtil.getColumnIndex(_cursor, "fSyleDorModifiedTs"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_Red"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_Amber"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUser_Green"),
        CursorUtil.getColumnIndex(_cursor, "search_text"),
        CursorUtil.getColumnIndex(_cursor, "uuid_schedule_planned"),
        CursorUtil.getColumnIndex(_cursor, "uuid_schedule_origin"),
        CursorUtil.getColumnIndex(_cursor, "color"),
        CursorUtil.getColumnIndex(_cursor, "fTodoSignatureRequired"),
        CursorUtil.getColumnIndex(_cursor, "fEnableTaskReminder"),
        CursorUtil.getColumnIndex(_cursor, "enum_JobType"),
        CursorUtil.getColumnIndex(_cursor, "uuid_tUserEnableTaskReminder"),
        CursorUtil.getColumnIndex(_cursor, "image_gen_ai"),
        CursorUtil.getColumnIndex(_cursor, "title_gen_ai"),
        CursorUtil.getColumnIndex(_cursor, "transcript_value_ai"),
        CursorUtil.getColumnIndex(_cursor, "timerange_startAfterMidnightMs"),
        CursorUtil.getColumnIndex(_cursor, "timerange_durationMs"),
        CursorUtil.getColumnIndex(_cursor, "fJobReference")
    };
    // getColumnIndex gives -1 for a column the cursor lacks, and each field is set only when its
    // index is not -1. The names in _i and the indices below must stay in step: _i[20] must remain
    // fSyncStatus, for example.
    final Job _item = new Job();
    // Primitive fields are read without an isNull check; only the String fields turn NULL into
    // null.
    if (_i[0] != -1) _item.id = _cursor.getInt(_i[0]);
    if (_i[1] != -1) _item.uuid = _cursor.isNull(_i[1]) ? null : _cursor.getString(_i[1]);
    if (_i[2] != -1) _item.uuid_tBusiness = _cursor.isNull(_i[2]) ? null : _cursor.getString(_i[2]);
    if (_i[3] != -1) _item.uuid_tUserBusiness = _cursor.isNull(_i[3]) ? null : _cursor.getString(_i[3]);
    if (_i[4] != -1) _item.uuid_tStatus = _cursor.isNull(_i[4]) ? null : _cursor.getString(_i[4]);
    if (_i[5] != -1) _item.uuid_tStatusSub = _cursor.isNull(_i[5]) ? null : _cursor.getString(_i[5]);
    if (_i[6] != -1) _item.fTitle = _cursor.isNull(_i[6]) ? null : _cursor.getString(_i[6]);
    if (_i[7] != -1) _item.fDescription = _cursor.isNull(_i[7]) ? null : _cursor.getString(_i[7]);
    if (_i[8] != -1) _item.fImage = _cursor.isNull(_i[8]) ? null : _cursor.getString(_i[8]);
    if (_i[9] != -1) _item.fLat = _cursor.getDouble(_i[9]);
    if (_i[10] != -1) _item.fLng = _cursor.getDouble(_i[10]);
    // Any non-zero value reads as true, so a stored 2 gives true just as 1 does.
    if (_i[11] != -1) _item.fArchived = _cursor.getInt(_i[11]) != 0;
    if (_i[12] != -1) _item.fVisible = _cursor.getInt(_i[12]) != 0;
    if (_i[13] != -1) _item.fLocked = _cursor.getInt(_i[13]) != 0;
    if (_i[14] != -1) _item.fJobTs = _cursor.getLong(_i[14]);
    if (_i[15] != -1) _item.fDeleted = _cursor.getInt(_i[15]) != 0;
    if (_i[16] != -1) _item.fCreatedTs = _cursor.getLong(_i[16]);
    if (_i[17] != -1) _item.fModifiedTs = _cursor.getLong(_i[17]);
    if (_i[18] != -1) _item.uuid_tUser_CreatedBy = _cursor.isNull(_i[18]) ? null : _cursor.getString(_i[18]);
    if (_i[19] != -1) _item.uuid_tUser_ModifiedBy = _cursor.isNull(_i[19]) ? null : _cursor.getString(_i[19]);
    if (_i[20] != -1) _item.fSyncStatus = _cursor.getInt(_i[20]);
    if (_i[21] != -1) _item.fImageRes = _cursor.getInt(_i[21]);
    if (_i[22] != -1) _item.fLastSeenTs = _cursor.getLong(_i[22]);
    if (_i[23] != -1) _item.fDataChanged = _cursor.getInt(_i[23]) != 0;
    if (_i[24] != -1) _item.fCreated = _cursor.getInt(_i[24]) != 0;
    if (_i[25] != -1) _item.flag = _cursor.getInt(_i[25]) != 0;
    if (_i[26] != -1) _item.fLargeTextTitle = _cursor.isNull(_i[26]) ? null : _cursor.getString(_i[26]);
    if (_i[27] != -1) _item.fVideoHeader = _cursor.getInt(_i[27]) != 0;
    if (_i[28] != -1) _item.fArchivedTs = _cursor.getLong(_i[28]);
    if (_i[29] != -1) _item.fDeletedTs = _cursor.getLong(_i[29]);
    if (_i[30] != -1) _item.uuid_tUser_ArchivedBy = _cursor.isNull(_i[30]) ? null : _cursor.getString(_i[30]);
    if (_i[31] != -1) _item.uuid_tUser_DeletedBy = _cursor.isNull(_i[31]) ? null : _cursor.getString(_i[31]);
    if (_i[32] != -1) _item.fPriorityNumber = _cursor.getInt(_i[32]);
    if (_i[33] != -1) _item.fRedTs = _cursor.getLong(_i[33]);
    if (_i[34] != -1) _item.fAmberTs = _cursor.getLong(_i[34]);
    if (_i[35] != -1) _item.fGreenTs = _cursor.getLong(_i[35]);
    if (_i[36] != -1) _item.fSyleDorModifiedTs = _cursor.getLong(_i[36]);
    if (_i[37] != -1) _item.uuid_tUser_Red = _cursor.isNull(_i[37]) ? null : _cursor.getString(_i[37]);
    if (_i[38] != -1) _item.uuid_tUser_Amber = _cursor.isNull(_i[38]) ? null : _cursor.getString(_i[38]);
    if (_i[39] != -1) _item.uuid_tUser_Green = _cursor.isNull(_i[39]) ? null : _cursor.getString(_i[39]);
    if (_i[40] != -1) _item.search_text = _cursor.isNull(_i[40]) ? null : _cursor.getString(_i[40]);
    if (_i[41] != -1) _item.uuid_schedule_planned = _cursor.isNull(_i[41]) ? null : _cursor.getString(_i[41]);
    if (_i[42] != -1) _item.uuid_schedule_origin = _cursor.isNull(_i[42]) ? null : _cursor.getString(_i[42]);
    if (_i[43] != -1) _item.color = _cursor.isNull(_i[43]) ? null : _cursor.getString(_i[43]);
    if (_i[44] != -1) _item.isTodoSignatureRequired = _cursor.getInt(_i[44]) != 0;
    if (_i[45] != -1) _item.isEnableTaskReminder = _cursor.getInt(_i[45]) != 0;
    if (_i[46] != -1) _item.jobType = _cursor.getInt(_i[46]);
    if (_i[47] != -1) _item.uuid_tUserEnableTaskReminder = _cursor.isNull(_i[47]) ? null : _cursor.getString(_i[47]);
    if (_i[48] != -1) _item.imageGenAI = _cursor.getInt(_i[48]);
    if (_i[49] != -1) _item.titleGenAI = _cursor.getInt(_i[49]);
    if (_i[50] != -1) _item.transcriptValueAI = _cursor.isNull(_i[50]) ? null : _cursor.getString(_i[50]);
    if (_i[51] != -1) _item.timerange_startAfterMidnightMs = _cursor.getLong(_i[51]);
    if (_i[52] != -1) _item.timerange_durationMs = _cursor.getLong(_i[52]);
    if (_i[53] != -1) _item.fJobReference = _cursor.isNull(_i[53]) ? null : _cursor.getString(_i[53]);
    return _item;
  }

  /**
   * Reads columns by position 0 to 10, so it fits only the two getLinkedAssets queries. Their
   * SELECT lists give title, asset uuid, group uuid, group name, group image, status, large text
   * and image, then the modified, created and SyleDor-modified timestamps, in that order. No
   * column is checked with isNull.
   */
  private static LinkedAssetData readLinkedAsset(final Cursor _cursor) {
    final LinkedAssetData _item = new LinkedAssetData();
    _item.assetTitle = _cursor.getString(0);
    _item.assetUUID = _cursor.getString(1);
    _item.assetGroupUUID = _cursor.getString(2);
    _item.assetGroupName = _cursor.getString(3);
    _item.assetGroupImage = _cursor.getString(4);
    _item.assetStatus = _cursor.getString(5);
    _item.largeText = _cursor.getString(6);
    _item.image = _cursor.getString(7);
    _item.modifiedTs = _cursor.getLong(8);
    _item.createdTs = _cursor.getLong(9);
    _item.syleDorModifiedTs = _cursor.getLong(10);
    return _item;
  }
}
