/*
 * Robolectric tests that sign a user in, seed a group with three tag headers and six tags on one
 * task, open the task listing screen, and drive its more-options sheet to reach the group
 * dashboard and the report exports. The TestServer rule answers named actions with canned JSON.
 * Tests replace those answers where they need to, then read back which actions were called and
 * with what bodies. openList and option put the screen into a known state. shared drains the
 * activities the list has started until it finds the share chooser. reportsInPlan writes the
 * plan's report flags to preferences, and the screen reads them to decide whether a report reaches
 * the server at all.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.datepicker.CalendarConstraints;

import app.sheets.DashboardViewAllSheet;
import app.sheets.MoreOptionSheet;
import app.sheets.SortByRangeSheet;
import app.syledor.SelectableDateValidator;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.MediaStoreFake;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's reports from its task list's options sheet: the group dashboard and the report
 * exports the plan includes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Default replies for every test: the status counts are red 1, amber 1, green 0, which the
     * dashboard turns into a total of 2 and percentages of that total. The task list request is
     * answered with a result of false.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("group_taskcount", "{\"result\":true,\"data\":{\"red\":1,\"amber\":1,\"green\":0}}")
            .answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}");
    /**
     * Both fields are reset in setUp before each test, so no state carries over between tests.
     */
    private Application app;
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // signIn returns the database the signed-in session uses; all later seeding writes into
        // it.
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        TaskListTest.seedPlan(app);
        ArrayList<TagHeader> headers = new ArrayList<>();
        ArrayList<Tag> tags = new ArrayList<>();
        ArrayList<JobTag> jobTags = new ArrayList<>();
        // Header order fixes the uuids: header-0 is Location, the header the dashboard shows and
        // the first of the three tag columns the detail report writes.
        String[] names = {"Location", "Equipment", "Category"};
        for (int h = 0; h < names.length; h++) {
            TagHeader header = new TagHeader();
            header.setUuid("header-" + h);
            header.setUuid_tBusiness(TaskListTest.GROUP);
            header.setName(names[h]);
            headers.add(header);
        }
        // Six places under the first header, each on the red task.
        for (int t = 0; t < 6; t++) {
            // Six tags is one more than the five the dashboard lists inline, which is why the
            // view-all link is expected to show.
            Tag tag = new Tag();
            tag.uuid = "tag-" + t;
            tag.uuid_tTagHeader = "header-0";
            tag.uuid_tBusiness = TaskListTest.GROUP;
            tag.fName = "Room " + t;
            tags.add(tag);
            // Each JobTag links one tag to job-1, so the red task carries all six tags and the
            // detail report joins all six names on its row.
            JobTag jobTag = new JobTag();
            jobTag.uuid = "job-tag-" + t;
            jobTag.uuid_tJob = "job-1";
            jobTag.uuid_tTag = tag.uuid;
            jobTag.uuid_tBusiness = TaskListTest.GROUP;
            jobTags.add(jobTag);
        }
        // Everything is stored before any screen opens, so the screens read it on their first
        // load.
        db.tagHeaderDao().insertAll(headers);
        db.tagDao().insertAll(tags);
        db.jobTagDao().insertAll(jobTags);
    }

    /**
     * setup() runs the activity through create, start and resume. waitFor then polls until the
     * first two list fragments hold exactly one job each, so later counts and report rows see both
     * seeded tasks.
     */
    private TaskListingActivity openList() throws InterruptedException {
        Intent intent = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP);
        TaskListingActivity list = Robolectric.buildActivity(TaskListingActivity.class, intent).setup().get();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1 && list.dataManager.getFragment(1).getJobs().size() == 1);
        return list;
    }

    /**
     * Idling the main looper first commits any pending fragment transaction, such as a sheet just
     * shown. get() throws NoSuchElementException when no fragment of the type is attached.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Opens the more-options sheet, clicks the item with this id inside it, then idles so the work
     * the click posts has run before the caller asserts.
     */
    private static void option(TaskListingActivity list, int id) {
        list.findViewById(R.id.ivMenuMore).performClick();
        fragment(list, MoreOptionSheet.class).requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGroupDashboardCountsTheListsTasksByStatusAndTag() throws Exception {
        TaskListingActivity list = openList();
        option(list, R.id.tvGroupDashboard);

        // getNextStartedActivity consumes the recorded start, so a second call would return the
        // next one or null.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportsActivity.class.getName(), started.getComponent().getClassName());
        ReportsActivity dashboard = Robolectric.buildActivity(ReportsActivity.class, started).setup().get();
        // The progress bar hiding marks the end of the count request. Reading the counts earlier
        // would see the unfilled views.
        waitFor(() -> dashboard.binding.pbUser.getVisibility() == View.GONE);
        assertEquals("Kitchen", dashboard.binding.tvGroupName.getText().toString());
        // Red 1 plus amber 1 plus green 0 gives 2. Amber is 1 of 2, so 50.00%, and green is 0 of
        // 2, so 0.00%, each shown with two decimals.
        assertEquals("2 " + app.getString(R.string.tasks), dashboard.binding.tvTaskCount.getText().toString());
        assertEquals("1", dashboard.binding.tvRedCount.getText().toString());
        assertEquals("50.00%", dashboard.binding.tvAmberPercentage.getText().toString());
        assertEquals("0.00%", dashboard.binding.tvGreenPercentage.getText().toString());
        assertEquals("Location", dashboard.binding.tvLocation.getText().toString());

        // More than five places: all of them in the sheet.
        assertEquals(View.VISIBLE, dashboard.binding.tvViewAllLocation.getVisibility());
        dashboard.binding.tvViewAllLocation.performClick();
        DashboardViewAllSheet sheet = fragment(dashboard, DashboardViewAllSheet.class);
        // The sheet's tag list, under the tag header's heading.
        RecyclerView rows = (RecyclerView) ((ViewGroup) sheet.requireView().findViewById(R.id.llTags)).getChildAt(1);
        // One row per tag under the first header: all six, where the dashboard itself shows no
        // more than five.
        assertEquals(6, rows.getAdapter().getItemCount());
    }

    @Test
    public void theGroupsAdminHasTheGroupsSettingsOnTheDashboardAndThePlanner() throws Exception {
        TaskListTest.seedCompany(db);
        // The member row is read, changed and written back. insert stores the changed row under
        // the same uuid before the list opens, so the screen sees the admin type.
        UserBusiness member = db.userBusinessDao().findByUuid("ub-1");
        member.uuid_tUserType = "type-admin";
        member.uuid_tOnboard = "onboard-active";
        db.userBusinessDao().insert(member);
        TaskListingActivity list = openList();

        list.findViewById(R.id.dashboard_menu).performClick();
        ReportsActivity dashboard = Robolectric.buildActivity(ReportsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(dashboard.binding.bottomNavigationView.getMenu().findItem(R.id.setting_menu).isVisible());
        dashboard.findViewById(R.id.setting_menu).performClick();
        assertEquals(ManageGroupActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // The planner asks for its planned tasks as soon as it starts, so the reply is set before
        // the planner activity is built.
        server.answer("schedule_job_list_v3", "{\"result\":false,\"message\":\"No jobs found\",\"data\":[]}");
        list.findViewById(R.id.planner_menu).performClick();
        GroupPlannerActivity planner = Robolectric.buildActivity(GroupPlannerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(planner.mBinding.bottomNavigation.getMenu().findItem(R.id.setting_menu).isVisible());
    }

    /** The plan's report flags, on the free plan the group's parent has. */
    private void reportsInPlan(boolean included) {
        // All three report flags take the same value. The task limit of 10 and the warning at 8
        // are kept above the seeded tasks, so the plan's task cap does not come into play.
        PaywallPermission plan = new PaywallPermission();
        plan.setTaskLimit(10);
        plan.setTaskLimitWarning(8);
        plan.setAndroidEnabled(true);
        plan.setMultiTaskReportEnabled(included);
        plan.setCheckListReportEnabled(included);
        plan.setCompletedReportEnabled(included);
        // Stored under the pack-free key, the plan that the group's parent is on.
        new PreferenceStore(app).savePaywallPermission("pack-free", plan);
    }

    /** What the share sheet offers next, the list's other starts (permission asks) passed over. */
    private static Intent shared(TaskListingActivity list) throws InterruptedException {
        // The one-element array is a mutable holder the lambda can write, since a captured local
        // must be effectively final. Once it is set, the short-circuit stops further draining.
        Intent[] chooser = new Intent[1];
        waitFor(() -> chooser[0] != null || (chooser[0] = nextChooser(list)) != null);
        // The chooser wraps the real share intent in EXTRA_INTENT; callers assert on that inner
        // intent.
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Consumes started intents in order and drops any that are not choosers. Returns null once the
     * queue is empty, so a later call sees only starts made after this one.
     */
    private static Intent nextChooser(TaskListingActivity list) {
        for (Intent next = shadowOf(list).getNextStartedActivity(); next != null; next = shadowOf(list).getNextStartedActivity()) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theMultiTaskAndChecklistReportsAreMadeByTheServerAndShared() throws Exception {
        reportsInPlan(true);
        JobTodo item = new JobTodo();
        item.setUuid("todo-1");
        item.setUuid_tJob("job-1");
        item.setUuid_tBusiness(TaskListTest.GROUP);
        item.setName("Check the seal");
        // One checklist item on job-1 gives the checklist report something to cover.
        db.jobTodoDao().saveAll(new ArrayList<>(java.util.List.of(item)));
        // The checklist link points at the mock server itself, so any fetch of that link stays
        // local.
        String link = server.server.url("/reports/checklist.xlsx").toString();
        server.answer("business_job_report", "{\"result\":true,\"report_http_link\":\"https://reports.example/tasks.pdf\",\"report_name\":\"tasks.pdf\"}")
                .answer("checklist_report", "{\"result\":true,\"data\":{\"url\":\"" + link + "\"}}");
        TaskListingActivity list = openList();

        option(list, R.id.llMultiTaskReport);
        assertEquals("https://reports.example/tasks.pdf", shared(list).getStringExtra(Intent.EXTRA_TEXT));
        // The request body must name both listed tasks and the group.
        String asked = server.body("business_job_report");
        assertTrue(asked, asked.contains("job-1") && asked.contains("job-2") && asked.contains("\"uuid_tBusiness\":\"group-1\""));

        // The spreadsheet is shared once the server has it ready.
        option(list, R.id.tvCheckListReport);
        assertEquals(link, shared(list).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(server.body("checklist_report").contains("\"business_uuids\":[\"group-1\"]"));
    }

    @Test
    public void theCompletedReportSpansTheGroupsDoneTasksAndIsSharedAsAFile() throws Exception {
        reportsInPlan(true);
        // Storage permissions are granted up front so the export can write its file without a
        // permission prompt blocking it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MediaStoreFake stands in for the media store, so the saved report can be read back
        // through the content resolver below.
        MediaStoreFake.install();
        // Done on 1 and 7 April 2024, at noon.
        db.jobDao().insert(TaskListTest.job("job-3", "Fixed door", "status-Green", 1711972800000L));
        db.jobDao().insert(TaskListTest.job("job-4", "Fixed light", "status-Green", 1712491200000L));
        // The export reply links to a path on the same mock server. That path answers with the
        // plain text "done tasks", which becomes the file's content.
        server.answer("export_jobs_report", "{\"result\":true,\"report_download_link\":\"" + server.server.url("/reports/done.xlsx") + "\"}")
                .answer("/reports/done.xlsx", "done tasks");
        TaskListingActivity list = openList();

        option(list, R.id.tvCompletedReport);
        Intent share = shared(list);
        // The shared file goes out as a stream Uri typed application/xlsx, not as a link in
        // EXTRA_TEXT.
        assertEquals("application/xlsx", share.getType());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = list.getContentResolver().openInputStream(file)) {
            assertEquals("done tasks", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Without a searched range, the report spans the group's done tasks.
        JSONObject asked = new JSONObject(server.body("export_jobs_report"));
        assertEquals("group-1", asked.getString("business_id"));
        // start_date and end_date are the days of the earliest and latest of the group's done
        // tasks, formatted dd-MM-yyyy.
        assertEquals("01-04-2024", asked.getString("start_date"));
        assertEquals("07-04-2024", asked.getString("end_date"));
    }

    @Test
    public void aCompletedReportOverTheChosenRangeThatHasNoDataSaysSo() throws Exception {
        reportsInPlan(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A reply with result false and no link, which the screen has to handle without sharing
        // anything.
        server.answer("export_jobs_report", "{\"result\":false,\"message\":\"No data\"}");
        TaskListingActivity list = openList();
        // The list narrowed to the last 24 hours.
        list.binding20.filterPanel.sortRangeButton.performClick();
        fragment(list, SortByRangeSheet.class).requireView().findViewById(R.id.ll24).performClick();

        option(list, R.id.tvCompletedReport);
        // The host may show its own Play services dialog beside the app's: look for the app's message.
        String noData = app.getString(R.string.no_job_data);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && noData.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        // No chooser was started, so nothing was shared.
        assertEquals(null, nextChooser(list));
        JSONObject asked = new JSONObject(server.body("export_jobs_report"));
        // Only the day is compared, so the check holds at any time of day. At 10:00, for example,
        // going back 24 hours lands on yesterday's date, and that must be start_date.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar now = Calendar.getInstance();
        assertEquals(day.format(now.getTime()), asked.getString("end_date"));
        now.add(Calendar.HOUR_OF_DAY, -24);
        assertEquals(day.format(now.getTime()), asked.getString("start_date"));
    }

    @Test
    public void theTaskDetailReportIsASpreadsheetOfTheListedTasks() throws Exception {
        reportsInPlan(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreFake.install();
        TaskListingActivity list = openList();

        // Unlike the other reports, this one needs no server reply; the spreadsheet is shared as a
        // file.
        option(list, R.id.tvTaskDetailReport);
        Intent share = shared(list);
        assertEquals(app.getString(R.string.snapfix_spreadsheet_report), share.getStringExtra(Intent.EXTRA_SUBJECT));
        String[] lines;
        try (InputStream in = list.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n");
        }
        // One header line plus one line per listed task: the red task and the amber one.
        assertEquals(3, lines.length);
        assertTrue(lines[0], lines[0].contains(",Location,Equipment,Category,"));
        // The six tag names are joined with "; " in tag order, in the column that follows the
        // status and title.
        assertTrue(lines[1], lines[1].startsWith("Red,Leaking tap,") && lines[1].contains(",Room 0; Room 1; Room 2; Room 3; Room 4; Room 5,"));
        // The amber task's status is written as the app's yellow label, so the check uses that
        // string, not a literal.
        assertTrue(lines[2], lines[2].startsWith(app.getString(R.string.yellow) + ",Broken window,"));
    }

    @Test
    public void aReportThePlanLeavesOutAsksTheServerNothing() throws Exception {
        reportsInPlan(false);
        TaskListingActivity list = openList();
        option(list, R.id.llMultiTaskReport);
        // The sheet says why.
        android.widget.TextView refused = fragment(list, MoreOptionSheet.class).requireDialog().getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(list.getString(R.string.not_included_in_this_business_account), refused.getText().toString());
        option(list, R.id.tvCheckListReport);
        // Idling lets any work the second click posted run, so the checks below are not made too
        // early.
        shadowOf(Looper.getMainLooper()).idle();

        // server.actions records the name of each action the server received. Neither report
        // action is among them.
        assertFalse(server.actions.contains("business_job_report"));
        assertFalse(server.actions.contains("checklist_report"));
        assertEquals(null, nextChooser(list));
    }

    /** A picker of past days only, open when the screen is made again (a rotation), keeps its rule. */
    @Test
    public void aPastDaysOnlyPickerIsRestoredWithItsRule() {
        // Writing to a Parcel and reading it back, as the system does when saving state, checks
        // that the validator survives being parcelled.
        Parcel saved = Parcel.obtain();
        saved.writeParcelable(new CalendarConstraints.Builder().setValidator(new SelectableDateValidator()).build(), 0);
        // The read position must go back to 0 after the write, or the read would start past the
        // data.
        saved.setDataPosition(0);
        CalendarConstraints restored = saved.readParcelable(CalendarConstraints.class.getClassLoader());
        // One day in milliseconds either side of now: the past day must stay selectable and the
        // future one must not.
        assertTrue(restored.getDateValidator().isValid(System.currentTimeMillis() - 86_400_000L));
        assertFalse(restored.getDateValidator().isValid(System.currentTimeMillis() + 86_400_000L));
    }
}
