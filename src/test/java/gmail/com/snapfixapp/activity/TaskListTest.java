/*
 * Robolectric tests drive one group's task listing screen against a local database filled in
 * setUp, with canned network answers held by the TestServer rule. Each test opens the screen with
 * openList and uses waitFor until the fragments' job lists or the tab labels reach the state it
 * needs. It then acts on views, sheets, dialogs or the camera result, and checks database rows,
 * started intents or label text. The static seeders and job() write or build rows that point at
 * each other by uuid, so the statuses, jobs, member and pack hash all share GROUP, USER and
 * parent-1. Two tests skip the activity and call JobFilter and JobListAdapter directly.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.JobListAdapter;
import app.databinding.ListItemTaskBinding;
import app.listener.ItemClickListener;
import app.recycle.BindingViewHolder;
import app.sheets.AutoLoginSheet;
import app.sheets.MoreOptionSheet;
import app.syledor.JobDetailFragment;
import app.util.PreferenceStore;
import app.syledor.TaskListFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobFilter;
import gmail.com.snapfixapp.model.Onboard;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.PaywallPackHash;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserType;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's tasks as a user works them: the task list by status, a photo task made through
 * the camera screen, a task's chat opened from the list, where a message is sent,
 * and the red tab archived or deleted, and all tasks marked read, from the list's options sheet; a full plan stops a new task.
 * A grid card opens its task, and a colour changed in the chat moves the task on the list. The group and its tasks are already in the local database; the server is a local stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    /**
     * Uuid of the single seeded group: openList passes it as the BusinessUUID extra, and job()
     * stamps every task with it.
     */
    static final String GROUP = "group-1";
    /**
     * The signed-in user's uuid, given to TestServer.signIn and used as the group member, as the
     * tag-heading creator and as the expected archiver and deleter.
     */
    static final String USER = "user-1";
    /**
     * A new server for each test, through the rule. Its default group_taskcount answer is red 1,
     * amber 1, green 0, the same numbers the first test reads from the three count labels. jobs_v4
     * answers with result false and "No job found!". Tests add further answers, such as
     * read_jobs_read_status, before opening the screen.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("group_taskcount", "{\"result\":true,\"data\":{\"red\":1,\"amber\":1,\"green\":0}}")
            .answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}");
    private Application app;

    /**
     * Runs before every test: signIn returns the database the group is written to, and then the
     * plan preferences are saved, all before any screen opens.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        seedGroup(TestServer.signIn(USER));
        seedPlan(app);
    }

    /** A free plan with room for more tasks: 2 of 10 used. */
    static void seedPlan(Application app) {
        PreferenceStore store = new PreferenceStore(app);
        // The pack hash ties parent-1 to the key "pack-free", and the plan's limits are saved
        // under that same key; a different key in either call would leave the two unlinked.
        PaywallPackHash hash = new PaywallPackHash();
        hash.setParentUUID("parent-1");
        hash.setPackHash("pack-free");
        store.savePaywallPackHash(hash);
        PaywallPermission plan = new PaywallPermission();
        plan.setTaskLimit(10);
        plan.setTaskLimitWarning(8);
        plan.setAndroidEnabled(true);
        store.savePaywallPermission("pack-free", plan);
        // A count of 2 stays under both the warning at 8 and the limit at 10;
        // aFullPlanStopsTheNewTask overwrites it with 10 to reach the limit.
        store.saveTaskCount("parent-1", 2);
    }

    /** The group's red, amber and green statuses ("status-Red"...). */
    static void seedStatuses(AppDataBase db, String group) {
        // One Status per colour, for example "Amber" gives uuid "status-Amber"; job() rows name
        // these uuids in uuid_tStatus, and each status is tied to the given group through
        // uuid_tBusiness.
        List<Status> statuses = new ArrayList<>();
        for (String name : new String[] {"Red", "Amber", "Green"}) {
            Status status = new Status();
            status.uuid = "status-" + name;
            status.fName = name;
            status.uuid_tBusiness = group;
            statuses.add(status);
        }
        db.statusDao().insertAll(statuses);
    }

    /**
     * The signed-in user's chosen company "Acme" (parent-1), the user as Ann, the admin and user
     * types and the active onboarding state: what the company and group screens read.
     */
    static void seedCompany(AppDataBase db) {
        // The selected parent uuid goes into preferences, and a Parent row with the same uuid,
        // parent-1, is stored; seedGroup's business and seedPlan's pack hash point to that uuid
        // too.
        new PreferenceStore(RuntimeEnvironment.getApplication()).saveSelectedParentUuid("parent-1");
        Parent parent = new Parent();
        parent.uuid = "parent-1";
        parent.fName = "Acme";
        db.parentDao().insert(parent);
        User me = new User();
        me.setUuid(USER);
        me.setfName("Ann");
        me.setUsername("ann@example.com");
        db.userDao().insert(me);
        ArrayList<UserType> types = new ArrayList<>();
        types.add(new UserType(1, "type-admin", "Admin", 0));
        types.add(new UserType(2, "type-user", "User", 0));
        db.userTypeDao().insertAll(types);
        ArrayList<Onboard> states = new ArrayList<>();
        states.add(new Onboard(1, "onboard-active", "Active", 0));
        db.onboardDao().insertAll(states);
    }

    /**
     * Stores the group "Kitchen" under parent-1, makes USER a member, and adds the three statuses
     * and two tasks: job-1 red and job-2 amber. Their timestamps are 100000 ms apart
     * (1712345600000 and 1712345700000), so the red and amber tabs start with one task each and
     * green with none.
     */
    static void seedGroup(AppDataBase db) {
        Business business = new Business();
        business.setUuid(GROUP);
        business.setName("Kitchen");
        business.setUuid_tParent("parent-1");
        db.businessDao().insert(business);
        UserBusiness member = new UserBusiness();
        member.uuid = "ub-1";
        member.uuid_tBusiness = GROUP;
        member.uuid_tUser = USER;
        // The archive test expects the archive entry in the options sheet for this member;
        // perJobDelete and perJobMoveToAmber are turned on only in the tests that need them.
        member.perJobArchive = true;
        db.userBusinessDao().insert(member);
        seedStatuses(db, GROUP);
        db.jobDao().insert(job("job-1", "Leaking tap", "status-Red", 1712345600000L));
        db.jobDao().insert(job("job-2", "Broken window", "status-Amber", 1712345700000L));
    }

    /** A group's three tag headings ("h1".."h3"), which the list reads a task's tags under. */
    static void seedTagHeaders(AppDataBase db, String group) {
        // Each heading gets its id (1 to 3) through setId after it is built; the filter test's
        // tags name "h1", the first of them.
        ArrayList<TagHeader> headers = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            TagHeader header = new TagHeader("h" + i, group, "Heading " + i, "", false, 0, 0, USER, USER, 0);
            header.setId(i);
            headers.add(header);
        }
        db.tagHeaderDao().insertAll(headers);
    }

    /**
     * Builds a visible task of GROUP whose created, modified, job and fSyleDorModifiedTs
     * timestamps all equal ts; for example, now minus 3 days in the age test. The row is not
     * stored here: callers either insert it or pass it straight to list code.
     */
    static Job job(String uuid, String title, String status, long ts) {
        Job job = new Job();
        job.uuid = uuid;
        job.uuid_tBusiness = GROUP;
        job.uuid_tStatus = status;
        job.fTitle = title;
        job.fCreatedTs = ts;
        job.fModifiedTs = ts;
        job.fJobTs = ts;
        job.fSyleDorModifiedTs = ts;
        job.fVisible = true;
        return job;
    }

    /**
     * Robolectric's setup() takes the activity through create, start, resume and visible, and then
     * the instance is returned; callers still wait for the fragments' lists before checking them.
     */
    private TaskListingActivity openList() {
        Intent intent = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", GROUP);
        return Robolectric.buildActivity(TaskListingActivity.class, intent).setup().get();
    }

    /**
     * Fragment indexes 0, 1 and 2 are the red, amber and green tabs: job-1 must land in 0, job-2
     * in 1, and 2 must stay empty. The wait also requires labelText25 to have text, so the three
     * count labels are read only after they are set, and they must read 1, 1 and 0.
     */
    @Test
    public void openingAGroupShowsItsTasksByStatus() throws Exception {
        TaskListingActivity activity = openList();
        waitFor(() -> activity.dataManager.getFragment(0).getJobs().size() == 1
                && activity.dataManager.getFragment(1).getJobs().size() == 1
                && activity.binding.labelText25.getText().length() > 0);
        assertEquals("Leaking tap", activity.dataManager.getFragment(0).getJobs().get(0).getfTitle());
        assertEquals("Broken window", activity.dataManager.getFragment(1).getJobs().get(0).getfTitle());
        assertTrue(activity.dataManager.getFragment(2).getJobs().isEmpty());
        assertEquals("1", activity.binding.labelText25.getText().toString());
        assertEquals("1", activity.binding.labelText23.getText().toString());
        assertEquals("0", activity.binding.labelText24.getText().toString());
    }

    /** The server's read status marks the amber task updated: the amber tab counts it. */
    @Test
    public void aTaskUpdatedSinceItWasReadIsCountedOnItsTab() throws Exception {
        // job-1 is read with no update, and job-2 is unread with a new update. With this answer,
        // labelText2 must become visible showing 1, while labelText19 stays invisible.
        server.answer("read_jobs_read_status", "{\"result\":true,\"data\":[{\"uuid_tJob\":\"job-1\",\"has_read\":1,"
                + "\"has_new_update\":0},{\"uuid_tJob\":\"job-2\",\"has_read\":0,\"has_new_update\":1}]}");
        TaskListingActivity activity = openList();
        waitFor(() -> "1".contentEquals(activity.binding.labelText2.getText()));
        assertEquals(View.VISIBLE, activity.binding.labelText2.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.labelText19.getVisibility());
    }

    /**
     * onItemClick is called directly with a null view and position 0, so no row layout is needed.
     * Robolectric only records the started intent, so the chat screen is built by hand from that
     * captured intent.
     */
    @Test
    public void tappingATaskOpensItsChatWhereAMessageIsSent() throws Exception {
        TaskListingActivity list = openList();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);
        TaskListFragment red = list.dataManager.getFragment(0);
        red.onItemClick(null, 0, red.getJobs().get(0));

        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(SyleDorActivity.class.getName(), chat.getComponent().getClassName());
        SyleDorActivity chatScreen = Robolectric.buildActivity(SyleDorActivity.class, chat).setup().get();
        // The title and message views live inside the JobDetailFragment, so the wait holds until
        // such a fragment exists and has a view.
        waitFor(() -> chatScreen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof JobDetailFragment && f.getView() != null));
        JobDetailFragment page = (JobDetailFragment) chatScreen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JobDetailFragment).findFirst().get();
        assertEquals("Leaking tap", ((TextView) page.requireView().findViewById(R.id.tvJobTitle)).getText().toString());

        ((EditText) page.requireView().findViewById(R.id.edtMessage)).setText("  On my way ");
        // The padded text "  On my way " must come back trimmed as "On my way", and the field must
        // be emptied after the send.
        page.requireView().findViewById(R.id.ivSend).performClick();

        AppDataBase db = AppDataBase.Companion.getInstance();
        // After the send, both the stored message and job-1 are expected to have sync status 1.
        List<SyleDor> texts = db.syleDorDao().findByJobAndUser("job-1", "1");
        assertEquals(1, texts.size());
        SyleDor sent = texts.get(0);
        assertEquals("On my way", sent.getText());
        assertEquals(1, sent.getSyncStatus());
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        assertEquals("", ((EditText) page.requireView().findViewById(R.id.edtMessage)).getText().toString());
    }

    /** A user's tap on a grid card's title, in the list's first view, opens the task's chat. */
    @Test
    public void aTapOnAGridCardsTitleOpensItsChat() throws Exception {
        // Instead of performClick, a real touch is dispatched through the window, so the tap goes
        // through the view tree's own touch handling down to the card title.
        TaskListingActivity list = openList();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);
        View page = list.dataManager.getFragment(0).requireView();
        // A width above zero means the title has been measured and laid out, so
        // getLocationInWindow returns usable coordinates.
        waitFor(() -> page.findViewById(R.id.tvJobName) != null && page.findViewById(R.id.tvJobName).getWidth() > 0);
        int[] at = new int[2];
        page.findViewById(R.id.tvJobName).getLocationInWindow(at);
        View window = list.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN and UP are 50 ms apart at the same point, 2 px inside the title's top-left corner.
        // That makes a plain tap, well under the long-press timeout and with no movement.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
        // A View posts its click after ACTION_UP, so the main looper is idled to run that click
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(SyleDorActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** A colour changed in the task's chat moves it on the list: its tab and the counts follow. */
    @Test
    public void aColourChangedInTheChatMovesTheTaskToItsTabOnTheList() throws Exception {
        AppDataBase db = AppDataBase.Companion.getInstance();
        UserBusiness member = db.userBusinessDao().getByUserAndBusiness(USER, GROUP);
        member.perJobMoveToAmber = true;
        // The changed member is written back with insert before openList, so it is stored before
        // either screen loads.
        db.userBusinessDao().insert(member);
        seedTagHeaders(db, GROUP);
        TaskListingActivity list = openList();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);

        // The chat is opened directly with job_uuid while the list activity stays alive, so the
        // test checks that the list reacts to a change made on another screen.
        Intent intent = new Intent(app, SyleDorActivity.class).putExtra("job_uuid", "job-1");
        SyleDorActivity chat = Robolectric.buildActivity(SyleDorActivity.class, intent).setup().get();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("JobDetailFragment") != null
                && chat.getSupportFragmentManager().findFragmentByTag("JobDetailFragment").getView() != null);
        // Tapping the amber status in the chat is expected to move job-1 from red to amber.
        chat.getSupportFragmentManager().findFragmentByTag("JobDetailFragment").requireView().findViewById(R.id.tvStatusAmber).performClick();

        // The list reads its tabs again 200 ms after it has reloaded the task.
        waitFor(() -> {
            // Each poll moves the looper clock forward 200 ms. The end state is red empty, amber
            // holding job-1 and job-2, labelText23 at 2 and labelText25 at 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.dataManager.getFragment(0).getJobs().isEmpty() && list.dataManager.getFragment(1).getJobs().size() == 2
                    && "2".contentEquals(list.binding.labelText23.getText());
        });
        assertEquals("0", list.binding.labelText25.getText().toString());
    }

    /** The filter drawer's searches narrow its lists: created by to Bob, the first tag heading to Sink. */
    @Test
    public void theFilterDrawersSearchesNarrowItsLists() throws Exception {
        AppDataBase db = AppDataBase.Companion.getInstance();
        // Ann uses the seeded member uuid ub-1, and Bob is added as user-2 with ub-2; each also
        // gets a user row, so the created-by list has two people.
        for (String[] person : new String[][] {{USER, "Ann", "ub-1"}, {"user-2", "Bob", "ub-2"}}) {
            User user = new User();
            user.setUuid(person[0]);
            user.setfName(person[1]);
            user.setUsername(person[1].toLowerCase() + "@example.com");
            db.userDao().insert(user);
            UserBusiness member = new UserBusiness();
            member.uuid = person[2];
            member.uuid_tBusiness = GROUP;
            member.uuid_tUser = person[0];
            db.userBusinessDao().insert(member);
        }
        seedTagHeaders(db, GROUP);
        ArrayList<Tag> tags = new ArrayList<>();
        // Two tags under heading h1, Sink and Hall, give the first tag list two entries before
        // searching.
        for (String name : new String[] {"Sink", "Hall"}) {
            tags.add(new Tag("tag-" + name, "h1", name, true, false, 0, 0, USER, USER, 0, GROUP));
        }
        db.tagDao().insertAll(tags);
        TaskListingActivity list = openList();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);
        // The filter icon is clicked first. The drawer is then opened with no animation, so it is
        // already open when the looper is idled.
        list.findViewById(R.id.ivToolbarFilter).performClick();
        // The drawer's slide ends open.
        list.binding.drawerLayout.openDrawer(Gravity.END, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any search, both binding lists hold 2 items; after "bo" and "si" are typed, each
        // must hold 1.
        assertEquals(2, list.binding.getFirstSection().getItemCount());
        assertEquals(2, list.binding.getFirstAction().getItemCount());

        ((EditText) list.findViewById(R.id.edtCreatedSearch)).setText("bo");
        ((EditText) list.findViewById(R.id.edtLocationSearch)).setText("si");
        // idle() runs the main-looper work posted after the two text changes, before the counts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.binding.getFirstSection().getItemCount());
        assertEquals(1, list.binding.getFirstAction().getItemCount());
    }

    @Test
    public void aPhotoTaskComesBackFromTheCameraIntoTheRedList() throws Exception {
        // Permissions the user has already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TaskListingActivity list = openList();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);
        list.findViewById(R.id.fabCreateTask).performClick();
        // idleFor moves the main looper 6 s forward, running posted and delayed work up to that
        // time, before the started-for-result intent is taken from the shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        ShadowActivity.IntentForResult camera = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(GROUP, camera.intent.getStringExtra("businessUUID"));
        // The photo file is only named, and the test never writes it. Its file Uri string is what
        // the result carries and what the pending Image row must hold.
        File photo = new File(app.getCacheDir(), "photo-1.jpg");
        Intent result = new Intent().putExtra("Image", Uri.fromFile(photo).toString()).putExtra("job_name", "Door sticks")
                .putExtra("large_text", "").putExtra("is_video", 0);
        // receiveResult hands RESULT_OK and these extras to the list as the camera's answer: title
        // "Door sticks", empty large_text, is_video 0.
        shadowOf(list).receiveResult(camera.intent, Activity.RESULT_OK, result);
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 2);

        // The new task's uuid is made by the screen, so it is found as the red-tab entry that is
        // not job-1.
        Job created = list.dataManager.getFragment(0).getJobs().stream().filter(j -> !j.getUuid().equals("job-1")).findFirst().get();
        assertEquals("Door sticks", created.getfTitle());
        Job stored = AppDataBase.Companion.getInstance().jobDao().getByUuid(created.getUuid());
        assertEquals("status-Red", stored.getUuid_tStatus());
        // The task waits for its photo: the photo is queued for upload first.
        assertEquals(0, stored.getSyncStatus());
        // Exactly one pending image is expected, holding the photo's Uri and the new task's uuid.
        List<Image> pending = AppDataBase.Companion.getInstance().imageDao().getPending();
        assertEquals(1, pending.size());
        assertEquals(Uri.fromFile(photo).toString(), pending.get(0).getImage());
        assertEquals(created.getUuid(), pending.get(0).getUuid_tJob());
    }

    @Test
    public void archivingTheRedTabFromTheOptionsSheetEmptiesIt() throws Exception {
        TaskListingActivity list = openList();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);
        list.findViewById(R.id.ivMenuMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the sheet is committed on the main looper, so it is looked up among the
        // fragments only after the idle above.
        MoreOptionSheet sheet = (MoreOptionSheet) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MoreOptionSheet).findFirst().get();
        TextView archive = sheet.requireView().findViewById(R.id.tvArchivedSelected);
        assertEquals(View.VISIBLE, archive.getVisibility());
        archive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The dialog's positive button is pressed first. Then only job-1, the red tab's task, must
        // be archived by USER and have sync status 1, while amber job-2 is left alone.
        AppDataBase db = AppDataBase.Companion.getInstance();
        waitFor(() -> db.jobDao().getByUuid("job-1").isArchived() && list.dataManager.getFragment(0).getJobs().isEmpty());
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        assertEquals(USER, db.jobDao().getByUuid("job-1").getUuid_tUser_ArchivedBy());
        assertFalse(db.jobDao().getByUuid("job-2").isArchived());
    }

    /** Deleting the red tab asks twice and takes only the tasks its search shows; marking all read clears the tasks' changed marks. */
    @Test
    public void theOptionsSheetDeletesTheRedTabAfterTwoConfirmationsAndMarksAllRead() throws Exception {
        AppDataBase db = AppDataBase.Companion.getInstance();
        UserBusiness member = db.userBusinessDao().getByUserAndBusiness(USER, GROUP);
        member.perJobDelete = true;
        db.userBusinessDao().insert(member);
        // job-2 is flagged fDataChanged, so that mark all read has a flag to clear. job-3 adds a
        // second red task that the search will leave out.
        Job changed = db.jobDao().getByUuid("job-2");
        changed.fDataChanged = true;
        db.jobDao().insert(changed);
        db.jobDao().insert(job("job-3", "Blocked drain", "status-Red", 1712345800000L));
        TaskListingActivity list = openList();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 2);
        // The search text "tap" narrows the red tab to "Leaking tap" alone. Delete acts only on
        // that task, so "Blocked drain" (job-3) must survive.
        list.binding.filterPanel.searchButton.performClick();
        list.binding.filterPanel.etSearch.setText("tap");
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);

        // Delete asks a second question after the first; mark all read asks one.
        for (int[] row : new int[][] {{R.id.tvDeleteSelected, 2}, {R.id.tvMarkAllAsRead, 1}}) {
            // Each pass opens a new sheet. The isAdded filter picks the attached one, skipping any
            // earlier sheet that may still be listed but is no longer attached.
            list.findViewById(R.id.ivMenuMore).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MoreOptionSheet sheet = (MoreOptionSheet) list.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MoreOptionSheet && f.isAdded()).findFirst().get();
            sheet.requireView().findViewById(row[0]).performClick();
            // row[1] is the number of confirmations: 2 for delete and 1 for mark all read. The
            // looper is idled before each one, so the newest dialog is the one answered.
            for (int question = 0; question < row[1]; question++) {
                shadowOf(Looper.getMainLooper()).idle();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After both passes, job-1 must be deleted by USER with sync status 1, job-2 and job-3
        // must be kept, and job-2's changed flag must be cleared.
        waitFor(() -> db.jobDao().getByUuid("job-1").isDeleted());
        assertEquals(USER, db.jobDao().getByUuid("job-1").getUuid_tUser_DeletedBy());
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        assertFalse(db.jobDao().getByUuid("job-2").isDeleted());
        assertFalse(db.jobDao().getByUuid("job-3").isDeleted());
        waitFor(() -> !db.jobDao().getByUuid("job-2").fDataChanged);
    }

    /** The session ended: two of the group's loads fail their refresh together, and one re-login sheet shows. */
    @Test
    public void twoLoadsLosingTheSessionShowOneReLoginSheet() throws Exception {
        // The controller is kept so the activity can be torn down at the end of the test.
        ActivityController<TaskListingActivity> controller = Robolectric.buildActivity(TaskListingActivity.class,
                new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", GROUP)).setup();
        // LocalBroadcastManager queues both broadcasts on the main looper. The single idle
        // delivers them together, and exactly one AutoLoginSheet may result.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("jwt_token_expired"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("jwt_token_expired"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AutoLoginSheet).count());
        // The screen goes, and the sheet with it: later tests start without it.
        controller.pause().stop().destroy();
    }

    /** Tasks split by age: every section comes under its own header row. */
    @Test
    public void everyAgeSectionHasItsHeader() {
        // One day is 86,400,000 ms. Timestamps of now and of 3, 10 and 60 days back put one task
        // each in today, this week, this month and older. getJobsSectionWise places a header row,
        // titled with the section name, before each section's tasks.
        long now = System.currentTimeMillis(), day = 24L * 60 * 60 * 1000;
        ArrayList<Job> jobs = new ArrayList<>();
        jobs.add(job("job-a", "Leaking tap", "status-Red", now));
        jobs.add(job("job-b", "Broken window", "status-Red", now - 3 * day));
        jobs.add(job("job-c", "Loose tile", "status-Red", now - 10 * day));
        jobs.add(job("job-d", "Door sticks", "status-Red", now - 60 * day));
        List<String> rows = new ArrayList<>();
        for (Job row : new JobFilter().getJobsSectionWise(jobs)) {
            rows.add(row.getfTitle());
        }
        assertEquals(List.of("Created today", "Leaking tap", "Created this week", "Broken window",
                "Created this month", "Loose tile", "Older", "Door sticks"), rows);
    }

    /** A task whose status has not reached the local table yet is still shown as a list row. */
    @Test
    public void aTaskWithoutItsStatusRowIsStillListed() {
        // No Status row has uuid "status-not-loaded". The adapter is run by hand: the listener
        // overrides nothing, a row is created in a FrameLayout themed with AppTheme and bound at
        // position 0, and then its title is read from the binding.
        ArrayList<Job> jobs = new ArrayList<>();
        jobs.add(job("job-9", "Loose tile", "status-not-loaded", 1712345600000L));
        JobListAdapter adapter = new JobListAdapter(new ItemClickListener() {}, jobs);
        BindingViewHolder row = adapter.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(app, R.style.AppTheme)), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Loose tile", ((ListItemTaskBinding) row.getBinding()).tvJobName.getText().toString());
    }

    @Test
    public void aFullPlanStopsTheNewTask() throws Exception {
        // Permissions the user has already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All 10 tasks of the plan used: the create button only shows the plan's alert.
        new PreferenceStore(app).saveTaskCount("parent-1", 10);
        // The stored count of 10 equals seedPlan's limit of 10. The click must start no activity
        // for result (null), and the paywall alert layout must show instead.
        TaskListingActivity full = openList();
        waitFor(() -> full.dataManager.getFragment(0).getJobs().size() == 1);
        full.findViewById(R.id.fabCreateTask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, shadowOf(full).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, full.binding.searchPanel.paywallAlertLayout.getVisibility());
    }
}
