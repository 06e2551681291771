/*
 * Drives the task chat screen, SyleDorActivity with its JobDetailFragment for task job-1, against
 * a Room database seeded in setUp and a TestServer rule that answers named actions with canned
 * JSON and records each request. Tests reach sheets, dialogs and list rows through the helpers
 * openChat, shown, openMenu, plusRow and row, then check stored rows, chat lines read by type
 * through lines, and recorded request bodies. Syncs are run by starting DataSyncService by hand
 * and waiting on its static running flag. tearDown waits for that flag and empties every table, so
 * neither a sync nor the rows of one test reach the next.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.JobUsersDialog;
import app.dialog.TagUserDialog;
import app.reactions.ReactionsBottomSheet;
import app.sheets.AlertMessageSheet;
import app.sheets.CostSheet;
import app.sheets.DeleteTaskSheet;
import app.sheets.JobContextMenuSheet;
import app.sheets.ReminderBottomSheet;
import app.sheets.ShareTaskSheet;
import app.sheets.TimeCostSheet;
import app.syledor.JobDetailFragment;
import app.util.PreferenceStore;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LogJobViewedUser;
import gmail.com.snapfixapp.model.LogSyleDorReaction;
import gmail.com.snapfixapp.model.Onboard;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserType;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a group admin does to a task from its chat: time and cost recorded, the task actions
 * menu and what its rows start: copy to another group, duplicate, a share link;
 * the task reminder, a voice message's transcript in the chat, a reaction to a
 * chat message, and users assigned to or following the task. The group and task are in
 * the local database; the server is the test's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActionsTest {
    /**
     * Reply for copy_job_v2 and for move_job_v2; String.format puts the target group's uuid at %s.
     * The new task it carries, job-9, is what tests look up locally to prove that the reply was
     * stored in that group.
     */
    private static final String COPY = "{\"result\":true,\"message\":\"Task copied\",\"data\":{\"job\":"
            + "{\"uuid\":\"job-9\",\"uuid_tBusiness\":\"%s\",\"uuid_tStatus\":\"status-Red\",\"fTitle\":\"Leaking tap\",\"fVisible\":1,"
            + "\"fCreatedTs\":1712345800000}}}";

    /**
     * A JUnit rule around each test. answer maps an action name to a reply string or a request
     * handler and returns the server for chaining; body gives the recorded body for an action;
     * actions and bodies list every request in arrival order, one index per request.
     */
    @Rule
    public final TestServer server = new TestServer();
    private Application app;
    /**
     * Returned by TestServer.signIn for TaskListTest.USER; every seed, helper and assertion in
     * this class reads and writes through it.
     */
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Signing in comes first because it supplies the database that seedGroup and the rows
        // below are written to.
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        // Only the admin type is stored, and member() points memberships at it, which gives the
        // signed-in user the rights the menu tests expect.
        ArrayList<UserType> types = new ArrayList<>();
        types.add(new UserType(0, "type-admin", "Admin", 0));
        db.userTypeDao().saveAll(types);
        // Membership ub-1 with delete and archive rights; a test that needs another role inserts a
        // row with this same uuid.
        db.userBusinessDao().insert(member("ub-1", TaskListTest.GROUP));
        // One supported currency, so the time and cost sheets have a code and a symbol to show;
        // the test for an empty list clears this table again.
        Currency dollar = new Currency();
        dollar.setCode("USD");
        dollar.setSymbol("$");
        dollar.setName("US Dollar");
        dollar.setSnapfixSupported(1);
        ArrayList<Currency> currencies = new ArrayList<>();
        currencies.add(dollar);
        db.currencyDao().saveAll(currencies);
        // A free plan with room for more tasks and no planner.
        TaskListTest.seedPlan(app);
        // The plan seeded above, and the task count that the full-plan test sets, are both read
        // under this parent uuid.
        new PreferenceStore(app).saveSelectedParentUuid("parent-1");
        // running is static and carries over from one test to the next in the same JVM; clearing
        // it here means that a wait on it in this test waits only for a sync this test started.
        DataSyncService.running = false;
    }

    @After
    public void tearDown() throws Exception {
        // a sync a test started ends here, not in the next test (it would upload that test's rows)
        waitFor(() -> !DataSyncService.running, 3000);
        // Room's clearAllTables may not run on the main thread, so it runs on a thread of its own;
        // join holds tearDown until every table is empty, before the next setUp seeds again.
        Thread clear = new Thread(db::clearAllTables);
        clear.start();
        clear.join();
    }

    /**
     * Builds an admin membership of TaskListTest.USER in the given group with task delete and
     * archive rights; callers overwrite the user, type or onboarding state where a test needs a
     * different member.
     */
    private static UserBusiness member(String uuid, String group) {
        UserBusiness member = new UserBusiness();
        member.uuid = uuid;
        member.uuid_tBusiness = group;
        member.uuid_tUser = TaskListTest.USER;
        member.uuid_tUserType = "type-admin";
        member.perJobDelete = true;
        member.perJobArchive = true;
        return member;
    }

    /**
     * Starts the chat for job-1 and waits until the fragment tagged JobDetailFragment is attached
     * and has a view. It is added after setup returns, and requireView on a fragment without a
     * view would throw in every caller.
     */
    private JobDetailFragment openChat() throws Exception {
        Intent intent = new Intent(app, SyleDorActivity.class).putExtra("job_uuid", "job-1");
        SyleDorActivity chat = Robolectric.buildActivity(SyleDorActivity.class, intent).setup().get();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("JobDetailFragment") != null
                && chat.getSupportFragmentManager().findFragmentByTag("JobDetailFragment").getView() != null);
        return (JobDetailFragment) chat.getSupportFragmentManager().findFragmentByTag("JobDetailFragment");
    }

    /**
     * Finds a sheet or dialog fragment that the page has shown as a child. The idle first runs
     * pending fragment transactions, because show commits them later on the main looper. A
     * fragment without a view, not yet created or already dismissed, is skipped; with no match the
     * result is null and the caller fails on first use.
     */
    private static <T extends Fragment> T shown(JobDetailFragment page, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /**
     * Taps the task menu button and returns the actions sheet it shows, or null if the tap showed
     * none.
     */
    private JobContextMenuSheet openMenu(JobDetailFragment page) {
        page.requireView().findViewById(R.id.tvTaskMenu).performClick();
        return shown(page, JobContextMenuSheet.class);
    }

    /** The chat's menu row Copy, confirmed: the date picker the copy's day is chosen in. */
    private MaterialDatePicker<?> openCopyDatePicker() throws Exception {
        // The reply is set before the chat opens, so the copy request made after the date is
        // confirmed gets it; group-1 makes the copy land in the task's own group.
        server.answer("copy_job_v2", String.format(COPY, "group-1"));
        JobDetailFragment page = openChat();
        openMenu(page).requireView().findViewById(R.id.llCopy).performClick();
        // The idle shows the confirmation dialog the Copy row opens, so the latest dialog read
        // next is that one, and its positive button brings up the date picker.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shown(page, MaterialDatePicker.class);
    }

    /** A row of the chat's "+" menu; the advanced rows show under "Advanced actions". */
    private static void plusRow(JobDetailFragment page, int row) {
        // The + menu is a plain Dialog, not a child fragment, so it is read as the latest dialog.
        // Advanced actions is tapped every time before the row, and the row's tap then starts
        // whatever that row opens.
        page.requireView().findViewById(R.id.tvPlusMenu).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.layoutAdvanceAction).performClick();
        menu.findViewById(row).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes view holders only once it is laid out. Measuring at an exact width
        // of 1080 px and a height of at most 1920 px, then laying out in that box, binds the rows
        // that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so a
        // row below the 1920 px box fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Saves a time entry and then a cost entry from the + menu's advanced rows. For each it checks
     * the stored row, the chat line posted and the task flagged for upload.
     */
    @Test
    public void timeAndCostAddedInTheChatAreStoredAndPostedToIt() throws Exception {
        JobDetailFragment page = openChat();
        plusRow(page, R.id.llTime);
        TimeCostSheet sheet = shown(page, TimeCostSheet.class);
        // Row 0 is the sheet's one blank entry; its fields are filled through this reference
        // below, after the first save has been refused.
        View entry = row(sheet.requireView().findViewById(R.id.rcvCost), 0);
        // An empty entry is not saved: its row says what is missing.
        sheet.requireView().findViewById(R.id.tvSave).performClick();
        // The entry row's error view shows the time-entry message and the sheet stays added, so
        // nothing was saved or dismissed.
        TextView missing = entry.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, missing.getVisibility());
        assertEquals(app.getString(R.string.error_time_entry), missing.getText().toString());
        assertTrue(sheet.isAdded());
        ((EditText) entry.findViewById(R.id.edtNote)).setText("Replaced washer");
        ((EditText) entry.findViewById(R.id.edtTimeHr)).setText("1");
        ((EditText) entry.findViewById(R.id.edtTimeMin)).setText("30");
        ((EditText) entry.findViewById(R.id.edtCost)).setText("12.50");
        // The idle lets the save's posted work, the stored row, the chat line and the dismissal,
        // finish before the database is read.
        sheet.requireView().findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<TimeCost> stored = db.timeCostDao().getByJob("job-1");
        assertEquals(1, stored.size());
        assertEquals("Replaced washer", stored.get(0).getTitle());
        // One hour and 30 minutes is 90 minutes, and 90 × 60,000 ms = 5,400,000 ms. The cost text
        // 12.50 is stored as the number 12.5, in USD, the only currency seeded.
        assertEquals(90 * 60_000L, stored.get(0).getTimeMs());
        assertEquals(12.5, stored.get(0).getCostDecimal(), 0.001);
        assertEquals("USD", stored.get(0).getCostStdCurrencyCode());
        // The chat line posted for the entry is read by the value 48 passed to findByJobAndUser;
        // its text carries the entry's note.
        List<SyleDor> posted = db.syleDorDao().findByJobAndUser("job-1", "48");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).getText(), posted.get(0).getText().contains("Replaced washer"));
        // A sync status of 1 is the mark that the sync clears to 0 once a row has been sent, as
        // the assignment test shows.
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        assertFalse(sheet.isAdded());

        // A cost without time, from the cost sheet.
        plusRow(page, R.id.llCost);
        // The cost sheet's first row gets a note and an amount only; no time field is filled.
        CostSheet costs = shown(page, CostSheet.class);
        View cost = row(costs.requireView().findViewById(R.id.rcvCost), 0);
        ((EditText) cost.findViewById(R.id.edtNote)).setText("Washer");
        ((EditText) cost.findViewById(R.id.edtCost)).setText("3.20");
        costs.requireView().findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one row comes back even though the time entry above also had a cost, so the test
        // expects getCostsForJob to leave that entry out.
        List<TimeCost> costRows = db.timeCostDao().getCostsForJob("job-1");
        assertEquals(1, costRows.size());
        assertEquals("Washer", costRows.get(0).getTitle());
        assertEquals(3.2, costRows.get(0).getCostDecimal(), 0.001);
        // The cost sheet's chat line is looked up by 45, a value other than the time entry's 48.
        assertEquals(1, db.syleDorDao().findByJobAndUser("job-1", "45").size());
    }

    /**
     * With the currency table empty the sheet still opens, and its total reads two tabs and 0,
     * with no currency symbol.
     */
    @Test
    public void timeAndCostOpensBeforeTheCurrencyListHasLoaded() throws Exception {
        db.currencyDao().clearAll();
        JobDetailFragment page = openChat();
        plusRow(page, R.id.llTime);
        TimeCostSheet sheet = shown(page, TimeCostSheet.class);
        assertEquals("\t\t0", ((TextView) sheet.requireView().findViewById(R.id.tvTotalCost)).getText().toString());
    }

    @Test
    public void aCostTypedUnderACommaLocaleStaysReadableWhenARowIsAdded() throws Exception {
        // The default locale is JVM-wide, so the old one is kept here and put back in finally;
        // otherwise later tests in the same run would parse and format numbers the German way.
        Locale before = Locale.getDefault();
        // The German locale's decimal separator is a comma, so an amount of 3.2 typed with a dot
        // is the case under test.
        Locale.setDefault(Locale.GERMANY);
        try {
            JobDetailFragment page = openChat();
            plusRow(page, R.id.llCost);
            CostSheet costs = shown(page, CostSheet.class);
            RecyclerView list = costs.requireView().findViewById(R.id.rcvCost);
            View cost = row(list, 0);
            ((EditText) cost.findViewById(R.id.edtNote)).setText("Washer");
            ((EditText) cost.findViewById(R.id.edtCost)).setText("3.2");
            // Adding a row binds the first one again with its amount.
            costs.requireView().findViewById(R.id.llNewItem).performClick();
            // Adding a row binds row 0 again from its amount, and the test expects 3.20, with a
            // dot and two decimals.
            assertEquals("3.20", ((EditText) row(list, 0).findViewById(R.id.edtCost)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aStoredCostInACurrencyMissingFromTheListKeepsItsCodeWhenTheSheetIsSaved() throws Exception {
        // A stored cost in currency XYZ, which the seeded currency list does not hold.
        db.timeCostDao().insert(new TimeCost("cost-1", "group-1", "job-1", TaskListTest.USER, "Washer", 1000L, "XYZ",
                3.2, false, 1000L, 1000L, TaskListTest.USER, TaskListTest.USER, 0));
        JobDetailFragment page = openChat();
        // The sheet is built straight from the stored job and shown through the page's child
        // fragment manager, so shown finds it; its callback does nothing here.
        new CostSheet(db.jobDao().getByUuid("job-1"), true, false, chats -> { }).show(page.getChildFragmentManager(), "edit-cost");
        CostSheet costs = shown(page, CostSheet.class);
        // Laying out row 0 binds the stored entry, and the idle lets the sheet finish loading
        // before Save is tapped.
        row(costs.requireView().findViewById(R.id.rcvCost), 0);
        shadowOf(Looper.getMainLooper()).idle();
        costs.requireView().findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Saving without changes is expected to keep the code XYZ rather than take one from the
        // list.
        assertEquals("XYZ", db.timeCostDao().getCostsForJob("job-1").get(0).getCostStdCurrencyCode());
        // No chat line with the value 46 is posted for this save.
        assertTrue(db.syleDorDao().findByJobAndUser("job-1", "46").isEmpty());
    }

    /**
     * An admin's menu shows all eight rows below. Lock, unlock, archive and unarchive then go
     * through the menu in turn, and the task ends unlocked and unarchived with the message box
     * enabled again.
     */
    @Test
    public void theActionsMenuOffersAnAdminEveryActionAndLocksTheTask() throws Exception {
        JobDetailFragment page = openChat();
        JobContextMenuSheet menu = openMenu(page);
        for (int id : new int[] {R.id.llCopy, R.id.llDuplicateTaskAllMessages, R.id.linearCopyTaskToGroup, R.id.linearMoveTaskToGroup,
                R.id.llLock, R.id.llArchive, R.id.llDelete, R.id.llScheduleTask}) {
            assertEquals(View.VISIBLE, menu.requireView().findViewById(id).getVisibility());
        }
        // Before the first tap the lock row reads Lock, because the seeded task is unlocked.
        assertEquals(app.getString(R.string.lock), ((TextView) menu.requireView().findViewById(R.id.tvLock)).getText().toString());

        // Locking stores the task as locked and flagged for upload, dismisses the menu and turns
        // off the chat's message box.
        menu.requireView().findViewById(R.id.llLock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.jobDao().getByUuid("job-1").isLocked());
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        assertFalse(menu.isAdded());
        assertFalse(page.requireView().findViewById(R.id.edtMessage).isEnabled());

        // The locked task's menu still offers Unlock, Archive and Delete to its admin.
        JobContextMenuSheet locked = openMenu(page);
        assertEquals(app.getString(R.string.unlock), ((TextView) locked.requireView().findViewById(R.id.tvLock)).getText().toString());
        assertEquals(View.VISIBLE, locked.requireView().findViewById(R.id.llDelete).getVisibility());
        // Unlock, archive and unarchive each use a fresh menu. No idle runs between them; the next
        // openMenu idles inside shown, which runs the previous tap's posted work as well.
        locked.requireView().findViewById(R.id.llLock).performClick();
        openMenu(page).requireView().findViewById(R.id.llArchive).performClick();
        JobContextMenuSheet archived = openMenu(page);
        // After archiving, the archive row reads Unarchive.
        assertEquals(app.getString(R.string.unarchive), ((TextView) archived.requireView().findViewById(R.id.tvArchive)).getText().toString());
        archived.requireView().findViewById(R.id.llArchive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Job job = db.jobDao().getByUuid("job-1");
        assertFalse(job.isLocked());
        assertFalse(job.isArchived());
        assertTrue(page.requireView().findViewById(R.id.edtMessage).isEnabled());
    }

    @Test
    public void aColourPickedInTheChatMovesTheTaskWithinTheMembersRights() throws Exception {
        // A plain user without the right to move tasks to green, stored with the same uuid as
        // setUp's admin membership; the test expects this row's rights to apply.
        UserBusiness me = member("ub-1", TaskListTest.GROUP);
        me.uuid_tUserType = "type-user";
        me.perJobMoveToGreen = false;
        db.userBusinessDao().insert(me);
        JobDetailFragment page = openChat();
        page.requireView().findViewById(R.id.tvStatusGreen).performClick();
        // Green is refused: the no-right message is the latest dialog's text, and the task keeps
        // status-Red.
        assertEquals(app.getString(R.string.opps_you_donot_have_the_right),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("status-Red", db.jobDao().getByUuid("job-1").getUuid_tStatus());

        // Amber is allowed: the task takes status-Amber, records who set it along with a positive
        // timestamp, and is flagged for upload.
        page.requireView().findViewById(R.id.tvStatusAmber).performClick();
        Job job = db.jobDao().getByUuid("job-1");
        assertEquals("status-Amber", job.getUuid_tStatus());
        assertEquals(TaskListTest.USER, job.getUuid_tUser_Amber());
        assertTrue(job.getfAmberTs() > 0);
        assertEquals(1, job.getSyncStatus());
        // The colour-change line, read by 19, starts with the status uuid, two commas and a bold
        // name, and ends with the Yellow wording.
        String line = lines("19").get(0).getText();
        assertTrue(line, line.startsWith("status-Amber,,<b>") && line.endsWith("</b> changed colour to Yellow"));
    }

    /** A photo handed back by the camera screen from the chat's "+" menu. */
    @Test
    public void aPhotoFromThePlusMenuIsPostedInTheChatAndUploadedWithTheSync() throws Exception {
        // The content is three arbitrary bytes; the test needs a file for the chat line to point
        // at and for the sync to upload.
        File photo = new File(app.getCacheDir(), "tap.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        server.answer("save_image", "{\"success\":1,\"status\":\"1\",\"message\":\"File uploaded\",\"image_url\":\"http://localhost/files/tap.jpg\"}");
        JobDetailFragment page = openChat();
        page.requireView().findViewById(R.id.tvPlusMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llAddPhoto).performClick();
        // Adding a photo starts the camera screen for a result with isNewJob false, since the
        // photo belongs to an existing task; peek leaves the start in the queue.
        Intent camera = shadowOf(page.requireActivity()).peekNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertFalse(camera.getBooleanExtra("isNewJob", true));
        // Hands back the extras the camera screen returns: the photo's file uri under Image and 0
        // under is_video.
        shadowOf(page.requireActivity()).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("Image", Uri.fromFile(photo).toString()).putExtra("is_video", 0));

        // The posted chat line, read by 2, holds the local file uri until the sync replaces it.
        SyleDor posted = lines("2").get(0);
        assertEquals(Uri.fromFile(photo).toString(), posted.getFileUrl());
        // An image row is stored for upload and tied to the chat line through the line's uuid.
        assertEquals(posted.getUuid(), db.imageDao().getByChatUuid(posted.getUuid()).getUuid_tChat());
        // Creates the service and delivers one start with flags 0 and start id 1. The upload does
        // not finish within this call, so the test waits on the stored url instead.
        Robolectric.buildService(DataSyncService.class, new Intent(app, DataSyncService.class)).create().startCommand(0, 1);
        // Within 3000 ms the line's file url becomes the image_url from the save_image reply.
        waitFor(() -> "http://localhost/files/tap.jpg".equals(db.syleDorDao().getByUuid(posted.getUuid()).getFileUrl()), 3000);
    }

    /** The task's photo is uploaded by the sync while its chat is open; a message sent then keeps the uploaded image. */
    @Test
    public void aMessageSentAfterTheTasksPhotoIsUploadedKeepsTheUploadedImage() throws Exception {
        File photo = new File(app.getCacheDir(), "pump.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The job's image and a pending Image row both point at the local file; the sync below
        // uploads it and rewrites the job's image to the url from the reply.
        db.jobDao().updateImage("job-1", Uri.fromFile(photo).toString());
        db.imageDao().insert(new gmail.com.snapfixapp.model.Image("image-1", Uri.fromFile(photo).toString(), "job", "", "", "job-1", 1));
        server.answer("save_image", "{\"success\":1,\"status\":\"1\",\"message\":\"File uploaded\",\"image_url\":\"http://localhost/files/pump.jpg\"}");
        JobDetailFragment page = openChat();
        // The sync runs while the chat is open, after the page has loaded the task with its local
        // image.
        Robolectric.buildService(DataSyncService.class, new Intent(app, DataSyncService.class)).create().startCommand(0, 1);
        waitFor(() -> "http://localhost/files/pump.jpg".equals(db.jobDao().getByUuid("job-1").getfImage()), 3000);

        ((EditText) page.requireView().findViewById(R.id.edtMessage)).setText("Pump room tested");
        // Sending stores the message line, and the test expects the task to keep the uploaded url
        // afterwards rather than the one the page loaded.
        page.requireView().findViewById(R.id.ivSend).performClick();

        assertEquals("Pump room tested", lines("1").get(0).getText());
        assertEquals("http://localhost/files/pump.jpg", db.jobDao().getByUuid("job-1").getfImage());
    }

    /**
     * Each of three + menu rows, paired by index with a screen class, starts that screen;
     * getNextStartedActivity removes what it reads, so each pass sees only its own start.
     */
    @Test
    public void thePlusMenusChecklistAndAssetRowsOpenTheirScreens() throws Exception {
        JobDetailFragment page = openChat();
        int[] rows = {R.id.llChecklist, R.id.llAssetAttributes, R.id.llAddAssetToTask};
        Class<?>[] screens = {ViewCheckListActivity.class, AssetAttributesActivity.class, SelectAssetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            plusRow(page, rows[i]);
            Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /**
     * The report row asks the server for a report on this task and shares its link; the share
     * sheet's report card does the same.
     */
    @Test
    public void theTaskReportIsMadeForTheTaskAndShared() throws Exception {
        server.answer("business_job_report", "{\"result\":true,\"report_http_link\":\"http://localhost/files/report.csv\",\"report_name\":\"report.csv\"}");
        JobDetailFragment page = openChat();
        openMenu(page).requireView().findViewById(R.id.linearShareTaskReport).performClick();
        // The report request finishes in the background, so the test waits until a start is
        // queued; peek leaves it for the read on the next line.
        waitFor(() -> shadowOf(page.requireActivity()).peekNextStartedActivity() != null);
        // The started intent is a chooser whose EXTRA_INTENT holds the share, and the share's text
        // is the report link from the reply.
        Intent share = shadowOf(page.requireActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost/files/report.csv", share.getStringExtra(Intent.EXTRA_TEXT));
        // The request's uuid_tJob is an array whose first entry is this task.
        assertEquals("job-1", new JSONObject(server.body("business_job_report")).getJSONArray("uuid_tJob").getString(0));

        // The share sheet's report choice shares the same report.
        openMenu(page).requireView().findViewById(R.id.llShareTask).performClick();
        // The answer set above for business_job_report also serves this second request.
        shown(page, ShareTaskSheet.class).requireView().findViewById(R.id.cardTaskReport).performClick();
        waitFor(() -> shadowOf(page.requireActivity()).peekNextStartedActivity() != null);
        share = shadowOf(page.requireActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost/files/report.csv", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opening the chat stores one unsynced view log for the task, which the sync then sends inside
     * the insert_data array.
     */
    @Test
    public void openingATasksChatLogsTheViewForTheSync() throws Exception {
        server.answer("save_pri_log_jobvieweduser", "{\"result\":true,\"message\":\"saved\",\"totalRecordCount\":1,\"insertedRecordCount\":1}");
        openChat();
        List<LogJobViewedUser> views = db.logJobViewedUserDao().getUnsynced(10);
        assertEquals(1, views.size());
        assertEquals("job-1", views.get(0).getUuid_tJob());
        Robolectric.buildService(DataSyncService.class, new Intent(app, DataSyncService.class)).create().startCommand(0, 1);
        waitFor(() -> !DataSyncService.running, 3000);
        // The wait on running ensures the sync has finished before its recorded body is read; the
        // first insert_data entry names job-1.
        assertEquals("job-1", new JSONObject(server.body("save_pri_log_jobvieweduser")).getJSONArray("insert_data").getJSONObject(0).getString("uuid_tJob"));
    }

    /**
     * Deleting from the menu keeps the task row but marks it deleted, records who deleted it and
     * flags it for upload, then finishes the chat screen.
     */
    @Test
    public void aTaskDeletedFromTheMenuIsFlaggedForSyncAndItsChatCloses() throws Exception {
        JobDetailFragment page = openChat();
        openMenu(page).requireView().findViewById(R.id.llDelete).performClick();
        DeleteTaskSheet confirm = shown(page, DeleteTaskSheet.class);
        confirm.requireView().findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is still found by its uuid, so the delete is a flag on the stored task rather
        // than a removal.
        assertTrue(db.jobDao().getByUuid("job-1").isDeleted());
        assertEquals(TaskListTest.USER, db.jobDao().getByUuid("job-1").getUuid_tUser_DeletedBy());
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        assertTrue(page.requireActivity().isFinishing());
    }

    /**
     * With the planner off and a task count of 10, Copy and Schedule show nothing: no copy dialog
     * and no new screen.
     */
    @Test
    public void aFullPlanOrAPlanWithoutPlannerKeepsTheMenuOpen() throws Exception {
        PreferenceStore store = new PreferenceStore(app);
        PaywallPermission plan = store.getPaywallPermission("parent-1");
        plan.setSchedulerEnabled(false);
        // The plan read for parent-1 is saved back under pack-free with the planner turned off;
        // the test expects the menu to see this change.
        store.savePaywallPermission("pack-free", plan);
        // Ten tasks for parent-1; the test expects this count to use up the room left on the
        // seeded plan, which keeps Copy from opening its dialog.
        store.saveTaskCount("parent-1", 10);
        JobDetailFragment page = openChat();
        JobContextMenuSheet menu = openMenu(page);
        menu.requireView().findViewById(R.id.llCopy).performClick();
        menu.requireView().findViewById(R.id.llScheduleTask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No copy dialog came up: the menu is still the dialog in front.
        assertTrue(menu.getDialog().isShowing());
        // The menu's own dialog is still the latest one shown, which is how the test sees that no
        // confirmation came up.
        assertEquals(menu.getDialog(), ShadowDialog.getLatestDialog());
        // Nothing was started for scheduling either.
        assertNull(shadowOf(page.requireActivity()).getNextStartedActivity());
    }

    /** Opens the group choice from the task's menu row, picks the workshop group and confirms. */
    private SelectGroupForCopyMoveTaskActivity pickWorkshopFromMenu(int menuRow, String action) throws Exception {
        // A second group, group-2, under the same parent and with admin membership ub-2 for this
        // user, is the copy or move target.
        Business workshop = new Business();
        workshop.setUuid("group-2");
        workshop.setName("Workshop");
        workshop.setUuid_tParent("parent-1");
        db.businessDao().insert(workshop);
        db.userBusinessDao().insert(member("ub-2", "group-2"));
        // The action's reply places job-9 in group-2, so the local check at the end reads the
        // target group.
        server.answer(action, String.format(COPY, "group-2"));

        JobDetailFragment page = openChat();
        // Both menu rows start the group picker; only the copy row sets isForCopy true, which the
        // next assertion checks against the row passed in.
        openMenu(page).requireView().findViewById(menuRow).performClick();
        Intent pick = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(SelectGroupForCopyMoveTaskActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(menuRow == R.id.linearCopyTaskToGroup, pick.getBooleanExtra("isForCopy", false));

        SelectGroupForCopyMoveTaskActivity groups = Robolectric.buildActivity(SelectGroupForCopyMoveTaskActivity.class, pick).setup().get();
        // The picker fills its list after setup, so the test waits until it holds exactly one
        // group and then taps that row.
        waitFor(() -> groups.adapter.getItemCount() == 1);
        row(groups.findViewById(R.id.rvGroup), 0).performClick();
        // The confirmation sheet is added after the tap; the wait ends once it is attached with a
        // view, and its positive button sends the request.
        waitFor(() -> groups.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlertMessageSheet && f.getView() != null));
        AlertMessageSheet confirm = (AlertMessageSheet) groups.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertMessageSheet).findFirst().get();
        confirm.requireView().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> groups.isFinishing());
        // The body names the task, its source group-1 and the target group-2; job-9 from the reply
        // is then found stored in group-2.
        JSONObject sent = new JSONObject(server.body(action));
        assertEquals("job-1", sent.getString("job_uuid"));
        assertEquals("group-1", sent.getString("business_uuid_source"));
        assertEquals("group-2", sent.getString("business_uuid_target"));
        assertEquals("group-2", db.jobDao().getByUuid("job-9").getUuid_tBusiness());
        // Returned so that the move test can read what the picker starts as it finishes.
        return groups;
    }

    /**
     * A copy leaves the source task undeleted.
     */
    @Test
    public void aTaskCopiedToAnotherGroupIsStoredThere() throws Exception {
        pickWorkshopFromMenu(R.id.linearCopyTaskToGroup, "copy_job_v2");
        assertFalse(db.jobDao().getByUuid("job-1").isDeleted());
    }

    /**
     * A move marks the source task deleted and flagged for upload, and the picker starts the
     * source group's task list.
     */
    @Test
    public void aTaskMovedToAnotherGroupLeavesItsOwnGroupsList() throws Exception {
        SelectGroupForCopyMoveTaskActivity groups = pickWorkshopFromMenu(R.id.linearMoveTaskToGroup, "move_job_v2");
        assertTrue(db.jobDao().getByUuid("job-1").isDeleted());
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        Intent list = shadowOf(groups).getNextStartedActivity();
        assertEquals(TaskListingActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(TaskListTest.GROUP, list.getStringExtra("BusinessUUID"));
    }

    /** The copy the server makes is stored and shows on the group's list, open under the chat. */
    @Test
    public void duplicatingATaskForTodayStoresTheServersCopyAndTheListShowsIt() throws Exception {
        // A server answer of no jobs keeps the list to the seeded task, so its count can go from 1
        // to 2 only through the stored copy.
        server.answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}");
        TaskListTest.seedTagHeaders(db, TaskListTest.GROUP);
        Intent open = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP);
        TaskListingActivity list = Robolectric.buildActivity(TaskListingActivity.class, open).setup().get();
        // The list screen stays created while the chat opens on top of it; the wait reads its
        // first tab until the seeded task is there.
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);
        MaterialDatePicker<?> picker = openCopyDatePicker();
        // Confirming without choosing a day sends today's date.
        picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();

        waitFor(() -> db.jobDao().getByUuid("job-9") != null);
        // The list reads its tabs again 200 ms after it has reloaded the task.
        waitFor(() -> {
            // Each check moves the main looper on by 200 ms, so the list's delayed reread of its
            // tabs can fire before the count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.dataManager.getFragment(0).getJobs().size() == 2;
        });
        JSONObject sent = new JSONObject(server.body("copy_job_v2"));
        assertEquals("job-1", sent.getString("job_uuid"));
        assertEquals("group-1", sent.getString("business_uuid_target"));
        // copy_date is today in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()), sent.getString("copy_date"));
        assertEquals("Leaking tap", db.jobDao().getByUuid("job-9").getfTitle());
    }

    @Test
    public void aTaskCopiedToALaterDayIsSentWithThatDay() throws Exception {
        // A day three days after today, typed into the picker's text field, is sent as copy_date,
        // with keep_assignee false.
        MaterialDatePicker<?> picker = openCopyDatePicker();
        // The user switches the picker to typing and enters the day three days on.
        picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected day is built from the same default zone and clock the picker reads today
        // from.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        TextInputLayout day = picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date);
        // The day is typed in the default locale's short date form.
        day.getEditText().setText(DateFormat.getDateInstance(DateFormat.SHORT).format(later.getTime()));
        picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();

        waitFor(() -> db.jobDao().getByUuid("job-9") != null);
        JSONObject sent = new JSONObject(server.body("copy_job_v2"));
        assertEquals("job-1", sent.getString("job_uuid"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(later.getTime()), sent.getString("copy_date"));
        // No assignee choice was made, and the request carries keep_assignee false.
        assertFalse(sent.getBoolean("keep_assignee"));
    }

    /** West of UTC the picker's day, given as UTC midnight, is still the day sent. */
    @Test
    public void aTaskCopiedToALaterDayWestOfUtcIsSentWithThatDay() throws Exception {
        // Los Angeles is 7 or 8 hours behind UTC, so UTC midnight at the start of the chosen day
        // falls at 16:00 or 17:00 local time on the day before. Formatting that instant in the
        // local zone would give the earlier day; the test expects the typed day instead.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            MaterialDatePicker<?> picker = openCopyDatePicker();
            picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Calendar later = Calendar.getInstance();
            later.add(Calendar.DAY_OF_MONTH, 3);
            TextInputLayout day = picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date);
            day.getEditText().setText(DateFormat.getDateInstance(DateFormat.SHORT).format(later.getTime()));
            picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();

            waitFor(() -> db.jobDao().getByUuid("job-9") != null);
            JSONObject sent = new JSONObject(server.body("copy_job_v2"));
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(later.getTime()), sent.getString("copy_date"));
        } finally {
            // The default zone is JVM-wide, so the old one is restored and later tests format
            // dates in their usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aShareLinkForAWeekOpensTheShareSheet() throws Exception {
        // Choosing one week sends expiry_days 7, and the link from the reply is shared through a
        // chooser.
        server.answer("generate_task_url", "{\"result\":true,\"message\":\"\",\"data\":{\"share_url\":\"http://localhost/shared-task/t-1\"}}");
        JobDetailFragment page = openChat();
        openMenu(page).requireView().findViewById(R.id.llShareTask).performClick();
        ShareTaskSheet sheet = shown(page, ShareTaskSheet.class);
        // The public link card is tapped first, then the week option and the generate button, all
        // in the same sheet.
        sheet.requireView().findViewById(R.id.cardPublicTaskURL).performClick();
        ((RadioButton) sheet.requireView().findViewById(R.id.rbOneWeek)).setChecked(true);
        sheet.requireView().findViewById(R.id.btnGenerateLink).performClick();

        waitFor(() -> shadowOf(page.requireActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost/shared-task/t-1", share.getStringExtra(Intent.EXTRA_TEXT));
        JSONObject sent = new JSONObject(server.body("generate_task_url"));
        assertEquals("job-1", sent.getString("job_uuid"));
        assertEquals(7, sent.getInt("expiry_days"));
    }

    @Test
    public void aReminderSwitchedOnAndOffIsSetAndRemovedOnTheServer() throws Exception {
        // One reply serves both set and remove; its job_chat is stored as chat line chat-r with
        // the reply's text.
        String reminder = "{\"result\":true,\"message\":\"\",\"data\":{\"type\":\"daily\",\"time\":\"09:00\",\"job_chat\":{\"uuid\":\"chat-r\","
                + "\"uuid_tJob\":\"job-1\",\"fText\":\"Reminder set\",\"fVisible\":true}}}";
        server.answer("set_task_reminder", reminder).answer("remove_task_reminder", reminder);
        JobDetailFragment page = openChat();
        page.requireView().findViewById(R.id.tvTaskReminder).performClick();
        ReminderBottomSheet sheet = shown(page, ReminderBottomSheet.class);
        ((SwitchCompat) sheet.requireView().findViewById(R.id.switchReminder)).setChecked(true);
        sheet.requireView().findViewById(R.id.tvSave).performClick();
        // Saving with the switch on sends set_task_reminder for job-1 with type daily, and the
        // task's reminder flag turns on once the reply is handled.
        waitFor(() -> db.jobDao().getByUuid("job-1").isEnableTaskReminder());
        JSONObject sent = new JSONObject(server.body("set_task_reminder"));
        assertEquals("job-1", sent.getString("job_uuid"));
        assertEquals("daily", sent.getString("type"));
        assertEquals("Reminder set", db.syleDorDao().getByUuid("chat-r").getText());

        // Reopening shows the switch on from the stored flag; turning it off and saving calls
        // remove_task_reminder and clears the flag.
        page.requireView().findViewById(R.id.tvTaskReminder).performClick();
        ReminderBottomSheet again = shown(page, ReminderBottomSheet.class);
        SwitchCompat toggle = again.requireView().findViewById(R.id.switchReminder);
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        again.requireView().findViewById(R.id.tvSave).performClick();
        waitFor(() -> !db.jobDao().getByUuid("job-1").isEnableTaskReminder());
        assertTrue(server.actions.contains("remove_task_reminder"));
    }

    /**
     * A reminder call answered "token expired" refreshes the token and repeats with the new one; when
     * the refresh is refused too, the call is dropped and the task keeps its state.
     */
    @Test
    public void anExpiredTokenIsRefreshedAndTheReminderCallRepeatedOnce() throws Exception {
        // Builds a new 401 reply with the expired-token message on each call, so every handler
        // below returns a response of its own.
        java.util.function.Supplier<MockResponse> expired = () -> new MockResponse().setResponseCode(401).setBody("{\"message\":\"The incoming token has expired\"}");
        // The refresh token is written with commit, which completes before it returns, so the
        // refresh request made later can read it.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", android.content.Context.MODE_PRIVATE).edit()
                .putString("RefreshToken", "refresh-1").commit();
        // The refresh returns access-2, and set_task_reminder succeeds only for a request carrying
        // that token, so the first call, made with the sign-in token, gets the 401. Remove is
        // refused every time.
        server.answer("refresh_token", (request, body) -> new MockResponse().setBody("{\"result\":true,\"access_token\":\"access-2\"}"))
                .answer("set_task_reminder", (request, body) -> "Bearer access-2".equals(request.getHeader("Authorization"))
                        ? new MockResponse().setBody("{\"result\":true,\"message\":\"\",\"data\":{}}") : expired.get())
                .answer("remove_task_reminder", (request, body) -> expired.get());
        JobDetailFragment page = openChat();
        page.requireView().findViewById(R.id.tvTaskReminder).performClick();
        ReminderBottomSheet sheet = shown(page, ReminderBottomSheet.class);
        ((SwitchCompat) sheet.requireView().findViewById(R.id.switchReminder)).setChecked(true);
        sheet.requireView().findViewById(R.id.tvSave).performClick();
        waitFor(() -> db.jobDao().getByUuid("job-1").isEnableTaskReminder());
        // Two set calls, the refused one and its repeat, with one refresh between them.
        assertEquals(2, server.actions.stream().filter("set_task_reminder"::equals).count());
        assertEquals(1, server.actions.stream().filter("refresh_token"::equals).count());

        // The refresh itself is now refused, so after the remove call's 401 the refresh fails as
        // well.
        server.answer("refresh_token", (request, body) -> expired.get());
        page.requireView().findViewById(R.id.tvTaskReminder).performClick();
        ReminderBottomSheet again = shown(page, ReminderBottomSheet.class);
        ((SwitchCompat) again.requireView().findViewById(R.id.switchReminder)).setChecked(false);
        again.requireView().findViewById(R.id.tvSave).performClick();
        // The wait ends once the second refresh request has arrived; its reply may not have been
        // handled yet.
        waitFor(() -> server.actions.stream().filter("refresh_token"::equals).count() == 2);
        // Time for the refused refresh's answer, and for any call it would start.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of idling with 10 ms pauses, about 300 ms, give the refused refresh's
            // reply time to arrive and any repeat it would start time to reach the server.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Remove was sent once and not repeated, and the task keeps its reminder on because no
        // call succeeded.
        assertEquals(1, server.actions.stream().filter("remove_task_reminder"::equals).count());
        assertTrue(db.jobDao().getByUuid("job-1").isEnableTaskReminder());
    }

    @Test
    public void aVoiceMessageWithoutTranscriptGetsItFromTheServerWhenTheChatOpens() throws Exception {
        // A chat line from ub-1 with type value 37, length text 00:02, a file url and no
        // transcript.
        long ts = System.currentTimeMillis();
        db.syleDorDao().insert(new SyleDor("voice-1", "job-1", "ub-1", "Ann", "37", "00:02", "file:///voice-1.m4a", "", true, ts, false, ts, ts,
                TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP));
        // read_transcripts returns text for voice-1; the chat asks for it on opening, with the
        // line's uuid in job_chat_uuids.
        server.answer("read_transcripts", "{\"result\":true,\"data\":[{\"job_chat_uuid\":\"voice-1\",\"transcript\":\"The tap drips\"}]}");
        JobDetailFragment page = openChat();
        // The transcript is stored in the line's transcriptValueAI field.
        waitFor(() -> "The tap drips".equals(db.syleDorDao().getChatByUuid("voice-1").transcriptValueAI));
        assertEquals("voice-1", new JSONObject(server.body("read_transcripts")).getJSONArray("job_chat_uuids").getString(0));

        // The line reads as a voice message with its length and transcript; a tap plays its file in the player's voice mode.
        RecyclerView chats = page.requireView().findViewById(R.id.rcvChat);
        // Row 0 is the task's own header, so the voice line is row 1, a TextView whose text joins
        // sender, the voice label, the length, a line break and the transcript. The wait allows
        // for the list to rebind after the transcript is stored.
        waitFor(() -> ((TextView) row(chats, 1)).getText().toString().equals("Ann Voice message 00:02\nThe tap drips"));
        row(chats, 1).performClick();
        Intent play = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file:///voice-1.m4a", play.getStringExtra("VideoURL"));
        // A tap starts the video player with the file url under VideoURL and the isForVice extra
        // present.
        assertTrue(play.hasExtra("isForVice"));
    }

    @Test
    public void aReactionToAMessageIsStoredAndSentWithTheSync() throws Exception {
        // A text line from ub-1 for the reaction to attach to.
        long ts = System.currentTimeMillis();
        db.syleDorDao().insert(new SyleDor("chat-1", "job-1", "ub-1", "Ann", "1", "Tap fixed", "", "", true, ts, false, ts, ts,
                TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP));
        server.answer("save_pri_log_reaction", "{\"result\":true,\"message\":\"saved\",\"totalRecordCount\":1,\"insertedRecordCount\":1}");
        JobDetailFragment page = openChat();
        RecyclerView chats = page.requireView().findViewById(R.id.rcvChat);
        // The chat list opens with the task's own header item.
        waitFor(() -> chats.getAdapter().getItemCount() == 2);
        // A long press opens the reaction picker held in page.listener; its content view is a
        // RecyclerView of reactions, and the reaction view in its first row is tapped.
        row(chats, 1).performLongClick();
        assertNotNull(page.listener);
        row((RecyclerView) page.listener.getContentView(), 0).findViewById(R.id.tvReactionView).performClick();

        SyleDorReaction reaction = db.syleDorReactionDao().getByChatAndUser("chat-1", TaskListTest.USER);
        // The reaction is stored by chat line and user with the text U+1F44D, and one unsynced log
        // row is written with action 1.
        assertEquals("U+1F44D", reaction.getReactionCharacter());
        List<LogSyleDorReaction> pending = db.logSyleDorReactionDao().getUnsynced(10);
        assertEquals(1, pending.size());
        assertEquals(1, pending.get(0).getAction());

        // The sync sends the log under insert_data with the line uuid, the reaction text and
        // action 1; afterwards no unsynced log remains.
        Robolectric.buildService(DataSyncService.class, new Intent(app, DataSyncService.class)).create().startCommand(0, 1);
        waitFor(() -> !DataSyncService.running, 3000);
        JSONObject sent = new JSONObject(server.body("save_pri_log_reaction")).getJSONArray("insert_data").getJSONObject(0);
        assertEquals("chat-1", sent.getString("uuid_tSyleDor"));
        assertEquals("U+1F44D", sent.getString("reaction_character"));
        assertEquals(1, sent.getInt("action"));
        assertTrue(db.logSyleDorReactionDao().getUnsynced(10).isEmpty());
    }

    @Test
    public void aReactionTakenBackInTheReactionsSheetIsLoggedAsRemoved() throws Exception {
        long ts = System.currentTimeMillis();
        db.syleDorDao().insert(new SyleDor("chat-1", "job-1", "ub-1", "Ann", "1", "Tap fixed", "", "", true, ts, false, ts, ts,
                TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP));
        // The signed-in user's existing reaction, U+2764, on chat-1.
        SyleDorReaction mine = new SyleDorReaction();
        mine.setUuid("reaction-1");
        mine.setUuid_tUser(TaskListTest.USER);
        mine.setUuid_tSyleDor("chat-1");
        mine.setReactionCharacter("U+2764");
        db.syleDorReactionDao().insertOrUpdate(mine);
        JobDetailFragment page = openChat();
        RecyclerView chats = page.requireView().findViewById(R.id.rcvChat);
        waitFor(() -> chats.getAdapter().getItemCount() == 2);
        // A plain tap on the line opens the reactions sheet, where a long press in the test above
        // opened the picker.
        row(chats, 1).performClick();
        ReactionsBottomSheet sheet = shown(page, ReactionsBottomSheet.class);
        ViewPager2 pages = sheet.requireView().findViewById(R.id.reactions_bottom_view_recipient_pager);
        // The pager's first page is a list whose row 0 is itself a RecyclerView of reactions; row
        // 0 of that inner list is the user's own reaction.
        RecyclerView all = (RecyclerView) row((RecyclerView) pages.getChildAt(0), 0);
        // Tapping one's own reaction here takes it back.
        row(all, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SyleDorReaction stored = db.syleDorReactionDao().getByChatAndUser("chat-1", TaskListTest.USER);
        // The stored row remains, flagged deleted with its reaction text emptied; the log records
        // action 0, where adding logged 1, and the sheet closes.
        assertEquals(1, stored.getfDeleted());
        assertEquals("", stored.getReactionCharacter());
        List<LogSyleDorReaction> pending = db.logSyleDorReactionDao().getUnsynced(10);
        assertEquals(1, pending.size());
        assertEquals(0, pending.get(0).getAction());
        assertEquals("chat-1", pending.get(0).getUuid_tSyleDor());
        assertFalse(sheet.isAdded());
    }

    /** Ann (this user, the task's creator), Bob and Cy, who is inactive, in the group. */
    private void seedPeople() {
        // Two onboarding states; the third member gets the inactive one, which the unassign test
        // relies on to make that member unpickable.
        ArrayList<Onboard> states = new ArrayList<>();
        states.add(new Onboard(1, "onboard-active", "Active", 0));
        states.add(new Onboard(2, "onboard-inactive", "Inactive", 0));
        db.onboardDao().insertAll(states);
        // Each entry holds the membership uuid, user uuid, display name and onboarding state, in
        // that order.
        String[][] people = {{"ub-1", TaskListTest.USER, "Ann", "onboard-active"}, {"ub-2", "user-2", "Bob", "onboard-active"},
                {"ub-3", "user-3", "Cy", "onboard-inactive"}};
        for (String[] p : people) {
            User user = new User();
            user.uuid = p[1];
            user.fName = p[2];
            db.userDao().insert(user);
            // member() gives an admin row, and its user and onboarding state are then replaced
            // from the entry.
            UserBusiness member = member(p[0], TaskListTest.GROUP);
            member.uuid_tUser = p[1];
            member.uuid_tOnboard = p[3];
            db.userBusinessDao().insert(member);
        }
        // The task's creator is set to the signed-in user and the task saved again; the follow
        // test relies on the creator not being removable.
        Job job = db.jobDao().getByUuid("job-1");
        job.uuid_tUser_CreatedBy = TaskListTest.USER;
        db.jobDao().insert(job);
        // The group is also stored under BusinessUUID in the default preferences, and commit
        // writes it before any chat opens.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", 0).edit().putString("BusinessUUID", TaskListTest.GROUP).commit();
    }

    /** Opens the chat's users dialog (assign or follow) and taps the named people's rows. */
    private JobUsersDialog pickUsers(JobDetailFragment page, int button, String... names) {
        // The follow row sits in the + menu's advanced section, while other buttons, such as
        // assign, are on the chat page itself.
        if (button == R.id.llFollowTask) plusRow(page, button);
        else page.requireView().findViewById(button).performClick();
        // Either way, the users dialog is the latest dialog shown.
        JobUsersDialog dialog = (JobUsersDialog) ShadowDialog.getLatestDialog();
        tap(dialog, names);
        return dialog;
    }

    /**
     * Clicks every row whose name text equals a given name, going through the names in the order
     * passed; a name with no row clicks nothing, and a name that matches two rows clicks both.
     */
    private static void tap(JobUsersDialog dialog, String... names) {
        RecyclerView list = dialog.findViewById(R.id.recycleList);
        for (String name : names) {
            // For each name the rows are scanned by adapter position, each laid out through row
            // before its name is read.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View item = row(list, i);
                if (name.equals(((TextView) item.findViewById(R.id.tvName)).getText().toString())) item.performClick();
            }
        }
    }

    /**
     * Chat lines of job-1 found by the value given, which the tests pass as a line type such as 44
     * or 21.
     */
    private List<SyleDor> lines(String type) {
        return db.syleDorDao().findByJobAndUser("job-1", type);
    }

    /**
     * Assigning a member stores a pending assignment and a chat line; the sync then sends it, and
     * two notifications follow.
     */
    @Test
    public void aUserAssignedInTheChatIsStoredPostedAndSentWithTheSync() throws Exception {
        seedPeople();
        server.answer("save_pri_job_userassigned", "{\"result\":true,\"message\":\"saved\",\"totalRecordCount\":1,\"insertedRecordCount\":1}");
        JobDetailFragment page = openChat();
        // Ticking the second member and confirming closes the dialog.
        JobUsersDialog dialog = pickUsers(page, R.id.tvAssignUser, "Bob");
        dialog.findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        JobUserAssigned assigned = db.jobUserAssignedDao().getByJobAndUser("job-1", "user-2");
        assertFalse(assigned.isDeleted());
        assertEquals(1, assigned.getSyncStatus());
        assertEquals(TaskListTest.GROUP, assigned.getUuid_tBusiness());
        // The chat line read by 44 names the signed-in user as the one who assigned and the second
        // member as the one assigned, both in bold.
        assertEquals("<b>Ann</b> assigned <b>Bob</b>", lines("44").get(0).getText());
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());

        Robolectric.buildService(DataSyncService.class, new Intent(app, DataSyncService.class)).create().startCommand(0, 1);
        waitFor(() -> !DataSyncService.running, 3000);
        // The first insert_data entry names the assigned user and the task; after the sync the
        // row's status is 0.
        JSONObject sent = new JSONObject(server.body("save_pri_job_userassigned")).getJSONArray("insert_data").getJSONObject(0);
        assertEquals("user-2", sent.getString("uuid_tUser"));
        assertEquals("job-1", sent.getString("uuid_tJob"));
        assertEquals(0, db.jobUserAssignedDao().getByJobAndUser("job-1", "user-2").getSyncStatus());
        // Then Bob and the group hear of it: the assignment (113) and its chat line.
        waitFor(() -> pushes().size() == 2);
        // Two notification requests follow the sync: one carrying the assigned user and task, and
        // one for the chat line of type 44.
        assertTrue(pushes().stream().anyMatch(p -> p.contains("\"uuidAssignUser\":\"user-2\",\"jobUUID\":\"job-1\"")));
        assertTrue(pushes().stream().anyMatch(p -> p.contains("\"type\":\"44\"")));
    }

    /** What was sent to the notification endpoint. */
    private List<String> pushes() {
        // actions and bodies grow together, one entry per request, so a shared index pairs an
        // action with its body; only req-to-notify-user bodies are kept, in order.
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < server.actions.size(); i++) {
            if (server.actions.get(i).equals("req-to-notify-user")) sent.add(server.bodies.get(i));
        }
        return sent;
    }

    /**
     * An existing assignment of the second member is unticked and confirmed, so the row stays
     * under its uuid with the deleted flag. On a locked task, assigning again stores nothing.
     */
    @Test
    public void unassigningKeepsTheRowFlaggedDeletedAndALockedTaskStoresNoChange() throws Exception {
        seedPeople();
        long ts = System.currentTimeMillis() - 1000;
        // The last argument is 0, the status a row has after the sync has sent it, so a status of
        // 1 afterwards comes from the unassignment.
        db.jobUserAssignedDao().insert(new JobUserAssigned("assign-1", "job-1", "user-2", TaskListTest.GROUP, ts, ts, TaskListTest.USER, TaskListTest.USER, 0));
        JobDetailFragment page = openChat();
        // Bob is ticked as assigned; Cy is inactive and cannot be picked.
        JobUsersDialog dialog = pickUsers(page, R.id.tvAssignUser, "Bob", "Cy");
        // Tapping the ticked member unticks them, and the inactive member's tap selects nothing,
        // so no row is made for user-3.
        dialog.findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Same uuid assign-1: the row is updated in place rather than replaced by a new one.
        JobUserAssigned bob = db.jobUserAssignedDao().getByJobAndUser("job-1", "user-2");
        assertEquals("assign-1", bob.getUuid());
        assertTrue(bob.isDeleted());
        assertEquals(1, bob.getSyncStatus());
        assertNull(db.jobUserAssignedDao().getByJobAndUser("job-1", "user-3"));
        SyleDor line = lines("43").get(0);
        assertEquals("<b>Ann</b> unassigned <b>Bob</b>", line.getText());
        // The sync tells the unassignment with its chat line once the row is sent.
        assertEquals(line.getUuid(), new PreferenceStore(app).getPendingSyleDorMap().get("assign-1"));

        // The task is locked and saved, then a new chat is opened so that its page loads the
        // locked state before assigning.
        Job job = db.jobDao().getByUuid("job-1");
        job.setLocked(true);
        db.jobDao().insert(job);
        pickUsers(openChat(), R.id.tvAssignUser, "Bob").findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.jobUserAssignedDao().getByJobAndUser("job-1", "user-2").isDeleted());
        // The row is still deleted and no line of type 44 exists, so the locked task stored no
        // change.
        assertTrue(lines("44").isEmpty());
    }

    /**
     * Following is stored per membership, so rows are looked up by job and ub-* uuid. The creator
     * stays a follower, and removing the second member and the Hall tag in the task users dialog
     * flags both rows deleted.
     */
    @Test
    public void followersAreStoredByMembershipTheCreatorStaysAndUsersAndTagsTakesThemOff() throws Exception {
        seedPeople();
        long ts = System.currentTimeMillis() - 1000;
        // The creator already follows through membership ub-1 before the chat opens.
        db.jobUserDao().insert(new JobUser("follow-1", "job-1", "ub-1", false, ts, ts, TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP, ts));
        ArrayList<TagHeader> headers = new ArrayList<>();
        for (String name : new String[] {"Location", "Asset", "Label"}) {
            // ts++ passes the current value as the created time and then raises ts, so the updated
            // time read next is one higher: starting from t, Location gets t and t+1, Asset t+1
            // and t+2, and Label t+2 and t+3.
            headers.add(new TagHeader("header-" + name, TaskListTest.GROUP, name, "", false, ts++, ts, TaskListTest.USER, TaskListTest.USER, 0));
        }
        db.tagHeaderDao().insertAll(headers);
        // A Hall tag under the Location header, applied to job-1 through jt-1; it is one of the
        // three rows in the users and tags list.
        db.tagDao().insertOrUpdate(new Tag("tag-hall", "header-Location", "Hall", true, false, ts, ts, TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP));
        db.jobTagDao().insertJobTag(new JobTag("jt-1", "job-1", "tag-hall", false, ts, ts, TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP));
        JobDetailFragment page = openChat();
        // Tapping the creator's row in the follow dialog shows a plain AlertDialog instead of
        // removing them; it is dismissed before the second member is ticked.
        JobUsersDialog dialog = pickUsers(page, R.id.llFollowTask, "Ann");
        // Ann made the task: she cannot be taken off, a message says so.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        tap(dialog, "Bob");
        dialog.findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(db.jobUserDao().getByJobAndUserBusiness("job-1", "ub-1").isDeleted());
        JobUser bob = db.jobUserDao().getByJobAndUserBusiness("job-1", "ub-2");
        assertFalse(bob.isDeleted());
        assertEquals(1, bob.getSyncStatus());
        assertEquals("<b>Ann</b> added <b>Bob</b>", lines("21").get(0).getText());
        // No sync is started here, yet a notification of type 106 naming ub-2 reaches the server
        // after the follow is saved; the wait gives it time to arrive.
        waitFor(() -> pushes().stream().anyMatch(p -> p.contains("\"type\":106") && p.contains("\"userBusiness\":\"ub-2\"")));

        // The task's users and tags (Ann, Bob, Hall): Bob taken off there no longer follows, Hall is untagged.
        page.requireView().findViewById(R.id.tvTaskUsers).performClick();
        // The users and tags dialog lists three rows; the wait covers its adapter being set and
        // filled.
        TagUserDialog users = (TagUserDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = users.findViewById(R.id.rcvTagList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Rows are removed from position 2 down to 1, each confirmed, so a removal cannot shift
        // the position of the next row; position 0 is left alone.
        for (int i = 2; i > 0; i--) {
            row(list, i).findViewById(R.id.ivRemove).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(db.jobUserDao().getByJobAndUserBusiness("job-1", "ub-2").isDeleted());
        assertEquals("<b>Ann</b> removed <b>Bob</b>", lines("22").get(0).getText());
        assertFalse(db.jobUserDao().getByJobAndUserBusiness("job-1", "ub-1").isDeleted());
        JobTag hall = db.jobTagDao().getJobTag("job-1", "tag-hall");
        assertTrue(hall.isDeleted());
        assertEquals(1, hall.getSyncStatus());
        // One chat line with value 15 is posted for the untagging.
        assertEquals(1, lines("15").size());
    }
}
