/*
 * Tests JobSearchRepository and UserBusinessRepository against the Room database from
 * AppDataBase.getOrCreate on the Robolectric application, seeding rows through the DAOs, and
 * against in-memory Job and SearchData objects. Helpers build minimal rows: a job in BUSINESS with
 * a status, archive and delete flags and its chat timestamp, and a membership linking a user to a
 * group with a removed flag. All times are offsets from one NOW, so they keep their order however
 * slow the run is.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.sheets.SortByRangeSheet;

import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SearchData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The repositories' local rules: the task list's status counts (archived, all, time window) and
 * in-memory search filters (flag, date range, creator); a group's people listed once each.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryRulesTest {
    private static final String BUSINESS = "business-1";
    private static final String STATUS = "status-red";
    /**
     * Read once when the class loads, so every offset in a test shares the same base.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * 86,400,000 milliseconds.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    @Test
    public void statusCountsFollowArchiveAndTimeWindow() {
        Application app = RuntimeEnvironment.getApplication();
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        // Four jobs share STATUS: recent, archived, 40 days old, and deleted. The fifth differs
        // only in its status and must never be counted.
        db.jobDao().insert(job("recent", STATUS, false, false, NOW - DAY));
        db.jobDao().insert(job("archived", STATUS, true, false, NOW - DAY));
        db.jobDao().insert(job("old", STATUS, false, false, NOW - 40 * DAY));
        db.jobDao().insert(job("deleted", STATUS, false, true, NOW - DAY));
        db.jobDao().insert(job("other-status", "status-green", false, false, NOW - DAY));
        JobSearchRepository repository = new JobSearchRepository(app);
        int all = SortByRangeSheet.Companion.getTYPE_ALL_TASKS();

        // With both trailing flags false, recent and old count (2); the archived and deleted jobs
        // do not.
        assertEquals(2, repository.countJobsByStatus(STATUS, BUSINESS, true, "", all, false, false));
        // The sixth argument set to true counts only the archived job.
        assertEquals(1, repository.countJobsByStatus(STATUS, BUSINESS, true, "", all, true, false));
        // The seventh argument set to true counts archived and unarchived jobs together: recent,
        // old and archived make 3, still without the deleted job.
        assertEquals(3, repository.countJobsByStatus(STATUS, BUSINESS, true, "", all, false, true));
        // The week window keeps the job from a day ago and drops the one from 40 days ago, even
        // though both have the same status and neither is archived.
        assertEquals(1, repository.countJobsByStatus(STATUS, BUSINESS, true, "",
                SortByRangeSheet.Companion.getTYPE_WEEK(), false, false));
    }

    @Test
    public void searchFiltersFlagDateRangeAndCreator() {
        Application app = RuntimeEnvironment.getApplication();
        JobSearchRepository repository = new JobSearchRepository(app);
        // Chat activity three days ago, creation ten days ago. The date-range checks below tell
        // which of the two timestamps the filter uses.
        Job job = job("job-1", STATUS, false, false, NOW - 3 * DAY);
        job.fCreatedTs = NOW - 10 * DAY;
        job.uuid_tUser_CreatedBy = "user-ann";
        ArrayList<String> unread = new ArrayList<>();

        // An empty SearchData sets no filter, so any job matches.
        assertTrue(repository.matchesSearch(job, new SearchData(), unread));

        SearchData flagged = new SearchData();
        flagged.setFlag(true);
        assertFalse(repository.matchesSearch(job, flagged, unread));
        job.flag = true;
        assertTrue(repository.matchesSearch(job, flagged, unread));

        SearchData lastTwoDays = new SearchData();
        lastTwoDays.setFromDate(new Date(NOW - 2 * DAY));
        lastTwoDays.setToDate(new Date(NOW));
        // The chat time of 3 days ago is outside a 2-day range, so the job is excluded.
        assertFalse(repository.matchesSearch(job, lastTwoDays, unread));
        SearchData lastWeek = new SearchData();
        lastWeek.setFromDate(new Date(NOW - 7 * DAY));
        lastWeek.setToDate(new Date(NOW));
        // It is inside a 7-day range, while the creation time of 10 days ago is not, so the match
        // follows the chat timestamp.
        assertTrue(repository.matchesSearch(job, lastWeek, unread));

        SearchData byBob = new SearchData();
        byBob.getSelectedCreatedUsers().add("user-bob");
        // A creator filter listing only bob rejects a job ann created.
        assertFalse(repository.matchesSearch(job, byBob, unread));
        byBob.getSelectedCreatedUsers().add("user-ann");
        // Adding ann makes it match: any listed creator is enough.
        assertTrue(repository.matchesSearch(job, byBob, unread));
    }

    @Test
    public void usersOfSeveralGroupsAreListedOnceSkippingRemovedAndUnknownOnes() {
        Application app = RuntimeEnvironment.getApplication();
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        db.userDao().insert(user("user-ann"));
        db.userDao().insert(user("user-bob"));
        // ann belongs to both groups; user-gone has a membership but no user row; bob's group-a
        // membership is removed, but his group-b one is not.
        db.userBusinessDao().insert(member("ub-1", "user-ann", "group-a", false));
        db.userBusinessDao().insert(member("ub-2", "user-ann", "group-b", false));
        db.userBusinessDao().insert(member("ub-3", "user-bob", "group-b", false));
        db.userBusinessDao().insert(member("ub-4", "user-gone", "group-b", false));
        db.userBusinessDao().insert(member("ub-5", "user-bob", "group-a", true));
        ArrayList<Business> groups = new ArrayList<>();
        groups.add(business("group-a"));
        groups.add(business("group-b"));

        ArrayList<User> users = new UserBusinessRepository(app).getUsersForBusinesses(groups);

        // ann is listed once despite two groups, and user-gone is absent because no user row
        // exists for that uuid.
        assertEquals(2, users.size());
        assertEquals("user-ann", users.get(0).uuid);
        assertEquals("user-bob", users.get(1).uuid);
    }

    @Test
    public void aMemberWithoutViewAllSeesTheJobsTheyCreatedWhenNoneIsAssignedToThem() {
        Application app = RuntimeEnvironment.getApplication();
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        // commit writes synchronously, so the repository reads user-ann as the current user.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", 0).edit().putString("UserUUID", "user-ann").commit();
        UserBusiness ann = member("ub-1", "user-ann", "group-c", false);
        ann.setUuid_tUserType("type-user");
        // Without the view-all permission, this member's job list is narrowed to their own jobs.
        ann.perJobViewAll = false;
        db.userBusinessDao().insert(ann);
        Job own = job("own", STATUS, false, false, NOW - DAY);
        own.uuid_tBusiness = "group-c";
        own.uuid_tUser_CreatedBy = "user-ann";
        own.fCreated = true;
        own.fCreatedTs = NOW - DAY;
        db.jobDao().insert(own);
        Job other = job("other", STATUS, false, false, NOW - DAY);
        other.uuid_tBusiness = "group-c";
        other.uuid_tUser_CreatedBy = "user-bob";
        other.fCreated = true;
        other.fCreatedTs = NOW - DAY;
        db.jobDao().insert(other);

        // Both jobs are in group-c and created; only the creator distinguishes them.
        ArrayList<Job> visible = new JobSearchRepository(app).getJobsForBusiness("group-c");

        assertEquals(1, visible.size());
        assertEquals("own", visible.get(0).uuid);
    }

    private static User user(String uuid) {
        User user = new User();
        user.uuid = uuid;
        return user;
    }

    private static UserBusiness member(String uuid, String user, String group, boolean removed) {
        UserBusiness member = new UserBusiness();
        member.setUuid(uuid);
        member.setUuid_tUser(user);
        member.setUuid_tBusiness(group);
        member.setDeleted(removed);
        return member;
    }

    private static Business business(String uuid) {
        Business business = new Business();
        business.setUuid(uuid);
        return business;
    }

    /**
     * chatTs goes into fSyleDorModifiedTs, the only timestamp the count test varies between recent
     * and old.
     */
    private static Job job(String uuid, String status, boolean archived, boolean deleted, long chatTs) {
        Job job = new Job();
        job.uuid = uuid;
        job.uuid_tBusiness = BUSINESS;
        job.uuid_tStatus = status;
        job.fArchived = archived;
        job.fDeleted = deleted;
        job.fSyleDorModifiedTs = chatTs;
        return job;
    }
}
