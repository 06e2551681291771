/*
 * Robolectric tests that open the schedule editor from the group planner and from the
 * manage-schedules screen, save, load and delete schedules against TestServer, and check what each
 * request carried. The handler for schedule_job_ops_v3 appends each request's method and
 * URL-decoded body to ops. It answers GET with a stored weekly schedule holding two checklist
 * items, and any other method with schedule uuid s1. Tests read ops by index in the order the
 * requests arrived. setUp lets the user plan tasks in the group and registers the list-schedules
 * endpoint, so the manage screen lists SCHEDULE. The helpers open the editor, lay out lists to
 * read row titles, plan one task, and pick the newest sheet of a type.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import app.sheets.NoteEditSheet;
import app.sheets.ReminderBottomSheet;
import app.sheets.ScheduleMoreOptionSheet;
import app.sheets.TagPickerBottomSheet;
import app.sheets.TimeRangeSheet;

import com.squareup.timessquare.CalendarPickerView;
import app.syledor.ScheduleFragment;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Plan a (recurring) task: a schedule saved to, read from and deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskTest {
    /**
     * One weekly, unpaused schedule in group-1 created by user-1, served by list-schedules so the
     * manage screen shows a single row.
     */
    private static final String SCHEDULE = "{\"uuid\":\"s1\",\"uuid_tBusiness\":\"group-1\",\"type\":\"weekly\",\"paused\":0,\"uuid_tUser_CreatedBy\":\"user-1\","
            + "\"fCreatedTs\":1712345600000,\"job_json\":{\"fTitle\":\"Clean the grease trap\"}}";
    /** The schedule_job_ops_v3 requests as "METHOD body". */
    private final List<String> ops = new CopyOnWriteArrayList<>();
    /**
     * Answers are matched by action name. Tests can replace an answer, as with
     * schedule_job_list_v3, while the shared ops handler stays in place.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("schedule_job_list_v3", "{\"result\":false,\"message\":\"No jobs found\",\"data\":[]}")
            .answer("list-schedules", "{\"result\":true,\"message\":\"\",\"data\":[" + SCHEDULE + "]}")
            .answer("schedule_job_ops_v3", (request, body) -> {
                // The handler runs on the server's thread, which is why ops is a
                // CopyOnWriteArrayList that the test thread can read while it grows. The body is
                // URL-decoded, so assertions match plain JSON and key=value text.
                ops.add(request.getMethod() + " " + URLDecoder.decode(body, StandardCharsets.UTF_8));
                return new MockResponse().setBody("GET".equals(request.getMethod())
                        ? "{\"result\":true,\"data\":{\"paused\":0,\"schedule_json\":{\"type\":\"weekly\",\"start_date\":\"2030-01-07\","
                            + "\"weekly\":{\"recurrence\":1,\"days\":[0]}},\"job_json\":{\"uuid_tBusiness\":\"group-1\",\"fTitle\":\"Clean the grease trap\",\"files\":[],"
                            + "\"todo\":[{\"fName\":\"Check the seal\",\"item_type\":0},{\"fName\":\"Check the valve\",\"item_type\":0}]}}}"
                        : "{\"result\":true,\"message\":\"\",\"data\":{\"schedule_uuid\":\"s1\"}}");
            });
    private Application app;
    private AppDataBase db;
    /**
     * The intent that opened the last editor. receiveResult needs it to send the editor's result
     * back to the request that started it.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        // The group spinner tells its selection once, after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        TaskListTest.seedPlan(app);
        // The user may plan in the group of the selected parent.
        new PreferenceStore(app).saveSelectedParentUuid("parent-1");
        // The first membership of the signed-in user, in the group that seedGroup creates.
        UserBusiness member = db.userBusinessDao().getByUser(TaskListTest.USER).get(0);
        // Without this permission the screens under test would not let the user create planned
        // tasks.
        member.perJobCreatePlanned = true;
        db.userBusinessDao().insertOrUpdate(member);
        ArrayList<ApiEndPoint> rows = new ArrayList<>();
        // The list-schedules URL is stored in the endpoint table so the manage screen sends its
        // request to the mock server.
        rows.add(new ApiEndPoint("list-schedules", server.server.url("/action=list-schedules/").toString(), "", "", "bearer"));
        db.apiEndPointDao().saveAll(rows);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the real spinner selection from leaking into other test
        // classes that run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private ScheduleTaskActivity open(Activity from) {
        // Consumes the next start recorded on the calling screen, checks that it targets the
        // editor, and keeps it in started for later result delivery.
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(ScheduleTaskActivity.class.getName(), started.getComponent().getClassName());
        ScheduleTaskActivity screen = Robolectric.buildActivity(ScheduleTaskActivity.class, started).setup().get();
        // Idling lets the editor's first posted work, such as its spinner selection and loads,
        // finish before the test types into it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String title(RecyclerView list, int id) {
        // Off screen a RecyclerView has no size and makes no child views. Measuring and laying it
        // out at 1080 by 3000 pixels makes it bind rows that can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        // Loading rows have no title.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null) {
                // Returns the first child that has the id, or null when every row lacks it. The
                // tag picker check uses this with a checkbox id, which works because a CheckBox is
                // a TextView.
                return title.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void aWeeklyTaskIsPlannedFromThePlannerAndListedThere() throws Exception {
        // The planner extras show the group settings and allow planned-task creation, so the plus
        // button on the schedule tab starts the editor.
        Intent intent = new Intent(app, GroupPlannerActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP)
                .putExtra("showGroupSettings", true).putExtra("isAllowToCreatePlannedTask", true);
        GroupPlannerActivity planner = Robolectric.buildActivity(GroupPlannerActivity.class, intent).setup().get();
        ScheduleFragment schedule = (ScheduleFragment) planner.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleFragment).findFirst().get();
        schedule.requireView().findViewById(R.id.ivPlusMenuScheduleTask).performClick();
        ScheduleTaskActivity screen = open(planner);

        ((EditText) screen.findViewById(R.id.edtTaskTitle)).setText("Clean the grease trap");
        screen.findViewById(R.id.rbRepeatsEvery).performClick();
        screen.findViewById(R.id.rbWeek).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        // The editor finishes only after its save request has been answered, so ops.get(0) is
        // already filled.
        waitFor(screen::isFinishing);
        String sent = ops.get(0);
        // (?s) lets .* cross line breaks in the body. The regex requires exactly one day from 0 to
        // 6 in the weekly rule with a recurrence of 1.
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("type=weekly") && sent.contains("\"fTitle\":\"Clean the grease trap\"")
                && sent.contains("\"uuid_tBusiness\":\"group-1\"") && sent.matches("(?s).*weekly=\\{\"recurrence\":1,\"days\":\\[[0-6]\\]\\}.*"));

        // Back in the planner, the list is asked again and shows the new planned task.
        server.answer("schedule_job_list_v3", "{\"result\":true,\"message\":\"\",\"data\":[{\"uuid\":\"job-p1\",\"uuid_tBusiness\":\"group-1\","
                + "\"uuid_tSchedule_Planned\":\"s1\",\"fTitle\":\"Clean the grease trap\",\"color\":\"red\",\"fCreatedTs\":1712345600000}]}");
        // Sending the editor's result back to the planner makes it ask for its list again, and
        // this time it gets the reply set just above.
        shadowOf(planner).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> "Clean the grease trap".equals(title(schedule.jobList, R.id.tvJobName)));
    }

    private ManageScheduleActivity manage(String group) throws Exception {
        // The parent is always parent-1. An empty group uuid opens the parent-level screen, where
        // the editor then asks for a group.
        Intent intent = new Intent(app, ManageScheduleActivity.class).putExtra("ParentUUID", "parent-1").putExtra("BusinessUUID", group);
        ManageScheduleActivity screen = Robolectric.buildActivity(ManageScheduleActivity.class, intent).setup().get();
        // The presenter is bound once the screen has loaded. Clicking before that could hit views
        // that have not been set up.
        waitFor(() -> screen.binding.getPresenter() != null);
        return screen;
    }

    /** Plans a task from the manage screen's add button with this repeat rule and returns what was sent. */
    private String plan(ManageScheduleActivity manage, Date start, int... clicks) throws Exception {
        // Each call opens a new editor from the same manage screen, so one test can plan several
        // tasks in a row.
        manage.findViewById(R.id.btnCreateNewPlannedTask).performClick();
        ScheduleTaskActivity screen = open(manage);
        ((EditText) screen.findViewById(R.id.edtTaskTitle)).setText("Test the alarms");
        // With a null start the editor's default start date is kept. Otherwise that day is picked
        // in the calendar dialog and confirmed.
        if (start != null) {
            screen.findViewById(R.id.tvStartDate).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((CalendarPickerView) picker.findViewById(R.id.calendar_view)).selectDate(start);
            picker.findViewById(R.id.tvPositiveBtn).performClick();
        }
        for (int id : clicks) {
            screen.findViewById(id).performClick();
        }
        // The size is taken just before saving, so ops.get(before) is this plan's request and not
        // an earlier one.
        int before = ops.size();
        screen.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The dialog is answered only if it is still showing. getLatestDialog can return an older
        // dialog, such as the calendar, which has already closed.
        if (choice instanceof AlertDialog && choice.isShowing()) {
            // A monthly start on a month's last day asks: that date, or the end of each month.
            ((AlertDialog) choice).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Both the new request and the editor closing are waited for, so the next plan call starts
        // from the manage screen again.
        waitFor(() -> ops.size() > before && screen.isFinishing());
        return ops.get(before);
    }

    @Test
    public void theRepeatRuleIsWrittenIntoTheRequest() throws Exception {
        ManageScheduleActivity manage = manage(TaskListTest.GROUP);
        String single = plan(manage, null, R.id.rbNoRepeat);
        // A plan with no repeat is sent as type single, with no weekly rule and no end date.
        assertTrue(single, single.contains("type=single") && !single.contains("weekly=") && !single.contains("end_date"));

        String daily = plan(manage, null, R.id.rbRepeatsEvery);
        // Repeat every day defaults to weekdays only: days 0 to 4, and the work-days-only flag set
        // to 1.
        assertTrue(daily, daily.contains("type=daily") && daily.contains("config_work_days={\"days\":[0,1,2,3,4]}") && daily.contains("sch_work_days_only=1"));

        // The 15th two months ahead is a future date that can never be the last day of its month,
        // so no dialog appears.
        Calendar mid = Calendar.getInstance();
        mid.add(Calendar.MONTH, 2);
        mid.set(Calendar.DATE, 15);
        String monthly = plan(manage, mid.getTime(), R.id.rbRepeatsEvery, R.id.rbMonth);
        assertTrue(monthly, monthly.contains("type=monthly") && monthly.contains("monthly={\"recurrence\":1}")
                && monthly.contains("start_date=" + new SimpleDateFormat("yyyy-MM-dd").format(mid.getTime())));

        Calendar last = (Calendar) mid.clone();
        // getActualMaximum gives that month's own length, so a 30-day month gives the 30th. The
        // negative button in plan then picks the end of each month, which is sent as last_date 1.
        last.set(Calendar.DATE, last.getActualMaximum(Calendar.DATE));
        String endOfMonth = plan(manage, last.getTime(), R.id.rbRepeatsEvery, R.id.rbMonth);
        assertTrue(endOfMonth, endOfMonth.contains("monthly={\"recurrence\":1,\"last_date\":1}"));

        String yearly = plan(manage, null, R.id.rbRepeatsEvery, R.id.rbYear);
        assertTrue(yearly, yearly.contains("type=yearly") && yearly.contains("yearly={\"recurrence\":1}"));
    }

    @Test
    public void withoutATitleOrWithTheSchedulerOffThePlanNothingIsSaved() throws Exception {
        // From the parent's planner the group is picked on the screen.
        ManageScheduleActivity manage = manage("");
        manage.findViewById(R.id.btnCreateNewPlannedTask).performClick();
        ScheduleTaskActivity screen = open(manage);
        ((AppCompatSpinner) screen.findViewById(R.id.spinnerGroupList)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title error shows and no request is sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvErrorTitle).getVisibility());

        // The stored plan is replaced by one with the scheduler off; its other fields keep their
        // defaults.
        PaywallPermission plan = new PaywallPermission();
        plan.setSchedulerEnabled(false);
        new PreferenceStore(app).savePaywallPermission("pack-free", plan);
        ((EditText) screen.findViewById(R.id.edtTaskTitle)).setText("Test the alarms");
        screen.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.not_included_in_this_business_account), shown.getText().toString());
        // Neither save reached the server, and the editor stays open for the user to fix the
        // input.
        assertTrue(ops.isEmpty());
        assertFalse(screen.isFinishing());
    }

    /** The page a planner list request asks for: 0 from now, 1 the older, 2 the newer. */
    private static String direction(String body) {
        // List requests are multipart bodies. The regex finds the lookup_direction part, skips
        // lazily to the blank CRLF line that ends the part's headers, and captures the one digit
        // after it. A body without that part gives an empty string.
        Matcher direction = Pattern.compile("lookup_direction\"[\\s\\S]*?\r\n\r\n(\\d)").matcher(body);
        return direction.find() ? direction.group(1) : "";
    }

    @Test
    public void aScheduleDeletedInManageSchedulesLeavesThePlannerWorking() throws Exception {
        // gone switches the list replies to empty once the schedule is deleted. The two latches
        // hold older-page requests and, after deletion, reload requests, so each reply can be
        // released at a chosen moment.
        AtomicBoolean gone = new AtomicBoolean();
        CountDownLatch reloadHeld = new CountDownLatch(1);
        CountDownLatch olderHeld = new CountDownLatch(1);
        server.answer("schedule_job_list_v3", (request, body) -> {
            if ((gone.get() && direction(body).equals("0")) || direction(body).equals("1")) {
                try {
                    (direction(body).equals("1") ? olderHeld : reloadHeld).await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag keeps the interruption visible to the server's
                    // thread.
                    Thread.currentThread().interrupt();
                }
            }
            // No older planned tasks; none at all once the schedule is gone.
            return new MockResponse().setBody(gone.get() || direction(body).equals("1") ? "{\"result\":false,\"message\":\"No jobs found\",\"data\":[]}"
                    : "{\"result\":true,\"message\":\"\",\"data\":[{\"uuid\":\"job-p1\",\"uuid_tBusiness\":\"group-1\",\"uuid_tSchedule_Planned\":\"s1\","
                    + "\"fTitle\":\"Clean the grease trap\",\"color\":\"red\",\"fCreatedTs\":1712345600000}]}");
        });
        Intent intent = new Intent(app, GroupPlannerActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP)
                .putExtra("showGroupSettings", true).putExtra("isAllowToCreatePlannedTask", true);
        GroupPlannerActivity planner = Robolectric.buildActivity(GroupPlannerActivity.class, intent).setup().get();
        ScheduleFragment schedule = (ScheduleFragment) planner.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleFragment).findFirst().get();
        // Waiting until the older page has also been asked for means that request is already held
        // on the server when the deletion starts.
        waitFor(() -> "Clean the grease trap".equals(title(schedule.jobList, R.id.tvJobName)) && server.bodies.stream().anyMatch(b -> direction(b).equals("1")));
        schedule.requireView().findViewById(R.id.ivManageSchedule).performClick();
        Intent toManage = shadowOf(planner).getNextStartedActivity();
        ManageScheduleActivity manage = Robolectric.buildActivity(ManageScheduleActivity.class, toManage).setup().get();
        waitFor(() -> manage.binding.getPresenter() != null);
        RecyclerView list = manage.binding.rcvManageSchedule;
        assertEquals("Clean the grease trap", title(list, R.id.tvJobName));
        // The settings icon on the only row opens the editor for that schedule, which loads it
        // with a GET, the first entry in ops.
        list.getChildAt(0).findViewById(R.id.ivScheduleSettings).performClick();
        ScheduleTaskActivity screen = open(manage);
        waitFor(() -> "Clean the grease trap".equals(((EditText) screen.findViewById(R.id.edtTaskTitle)).getText().toString()));
        assertTrue(ops.get(0).startsWith("GET"));
        // The checklist saved with the schedule shows again.
        assertEquals("Checklist: 2 items", ((TextView) screen.findViewById(R.id.tvChecklistItem)).getText().toString());

        screen.findViewById(R.id.llBtmMoreOption).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleMoreOptionSheet options = (ScheduleMoreOptionSheet) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleMoreOptionSheet).findFirst().get();
        options.requireView().findViewById(R.id.llDelete).performClick();
        waitFor(screen::isFinishing);
        // The manage screen deletes the whole schedule.
        String deleted = ops.get(1);
        // The delete is sent with update_type=all, which removes the whole schedule and not just
        // one planned task.
        assertTrue(deleted, deleted.startsWith("DELETE ") && deleted.contains("schedule_uuid=s1") && deleted.contains("update_type=all"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The count is taken before the result is delivered, so the wait below sees the manage
        // screen's fresh request and not the first one.
        int lists = (int) server.actions.stream().filter("list-schedules"::equals).count();
        shadowOf(manage).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> server.actions.stream().filter("list-schedules"::equals).count() > lists);

        // Back in the planner the list is read again, and laid out again while the reply is on its
        // way. No older page is asked for meanwhile: its loading row would land alone in the emptied
        // list that the reply brings, and the list would throw on its next layout. The older page
        // asked for at the start answers only now, so its reply is dropped during the reload; no
        // newer page is asked for either, or each dropped reply would leave its loading row and
        // the next would stack under it.
        gone.set(true);
        // The held older-page request is released only after gone is set, so its reply arrives
        // during the reload the planner is about to start.
        olderHeld.countDown();
        // Only actions recorded from here on are checked at the end.
        int before = server.actions.size();
        // The planner gets the manage screen's result code with no data, which is enough to make
        // it reload.
        shadowOf(planner).receiveResult(toManage, shadowOf(manage).getResultCode(), null);
        waitFor(() -> server.actions.subList(before, server.actions.size()).contains("schedule_job_list_v3"));
        // Calling title forces a layout while the reload reply is still held, the state in which
        // the list must not request another page.
        title(schedule.jobList, R.id.tvJobName);
        shadowOf(Looper.getMainLooper()).idle();
        // Only now does the empty reload reply go out.
        reloadHeld.countDown();
        // The list has to end up empty: the empty view shows and no row has a title, so no
        // leftover loading row remains.
        waitFor(() -> schedule.emptyView.getVisibility() == View.VISIBLE && title(schedule.jobList, R.id.tvJobName) == null);
        List<String> asked = new ArrayList<>();
        // server.actions and server.bodies are read at the same index, pairing each list request
        // with its body.
        for (int i = before; i < server.actions.size(); i++) {
            if (server.actions.get(i).equals("schedule_job_list_v3")) {
                asked.add(direction(server.bodies.get(i)));
            }
        }
        // Exactly one list request after the reload point, and it was for page 0: no older or
        // newer page was asked for.
        assertEquals(List.of("0"), asked);
    }

    private static <T> T sheet(ScheduleTaskActivity screen, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        // The reduce keeps the last match. The more-options sheet is opened several times here,
        // and each time the newest instance is the one on screen.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .reduce((first, second) -> second).get();
    }

    @Test
    public void everyOptionChosenForTheScheduleIsSent() throws Exception {
        long ts = System.currentTimeMillis();
        ArrayList<TagHeader> headers = new ArrayList<>();
        for (String name : new String[] {"Location", "Asset", "Label"}) {
            // Incrementing ts gives each header a distinct, rising timestamp. Location gets the
            // earliest, so the location picker uses that header.
            headers.add(new TagHeader("header-" + name, TaskListTest.GROUP, name, "", false, ts++, ts, TaskListTest.USER, TaskListTest.USER, 0));
        }
        db.tagHeaderDao().insertAll(headers);
        // A single tag, Hall, under the Location header, so the picker list has exactly one row to
        // check.
        db.tagDao().insertOrUpdate(new Tag("tag-hall", "header-Location", "Hall", true, false, ts, ts, TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP));
        ManageScheduleActivity manage = manage(TaskListTest.GROUP);
        manage.findViewById(R.id.btnCreateNewPlannedTask).performClick();
        ScheduleTaskActivity screen = open(manage);
        ((EditText) screen.findViewById(R.id.edtTaskTitle)).setText("Test the alarms");

        screen.findViewById(R.id.llBtmMoreOption).performClick();
        ScheduleMoreOptionSheet options = sheet(screen, ScheduleMoreOptionSheet.class);
        // Clicking the priority item marks the task as priority; the request later carries
        // fPriority 1.
        options.requireView().findViewById(R.id.llPriority).performClick();
        options.requireView().findViewById(R.id.llAddReminder).performClick();
        ReminderBottomSheet reminder = sheet(screen, ReminderBottomSheet.class);
        ((CompoundButton) reminder.requireView().findViewById(R.id.switchReminder)).setChecked(true);
        reminder.requireView().findViewById(R.id.tvSave).performClick();
        // The reminder row shows on the editor once the reminder is saved.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llReminder).getVisibility());

        screen.findViewById(R.id.llBtmMoreOption).performClick();
        sheet(screen, ScheduleMoreOptionSheet.class).requireView().findViewById(R.id.llAddNote).performClick();
        NoteEditSheet note = sheet(screen, NoteEditSheet.class);
        ((EditText) note.requireView().findViewById(R.id.edtNote)).setText("Use the blue key");
        note.requireView().findViewById(R.id.tvSave).performClick();

        // A location tag, picked in the group's first tag header.
        screen.findViewById(R.id.llBtmLocation).performClick();
        View tags = sheet(screen, TagPickerBottomSheet.class).requireView();
        // The first row of the picker is labelled with Hall's name.
        assertEquals("Hall", title(tags.findViewById(R.id.rcvList), R.id.checkbox));
        ((RecyclerView) tags.findViewById(R.id.rcvList)).getChildAt(0).findViewById(R.id.checkbox).performClick();
        tags.findViewById(R.id.tvSave).performClick();

        // A checklist item, written in the checklist editor.
        screen.findViewById(R.id.llBtmMoreOption).performClick();
        sheet(screen, ScheduleMoreOptionSheet.class).requireView().findViewById(R.id.llChecklist).performClick();
        // The checklist editor is started for a result. Its intent is kept so the result can be
        // delivered back to this request.
        Intent toEditor = shadowOf(screen).getNextStartedActivityForResult().intent;
        EditChecklistActivity editor = Robolectric.buildActivity(EditChecklistActivity.class, toEditor).setup().get();
        editor.findViewById(R.id.ivAdd).performClick();
        ((EditText) editor.findViewById(R.id.etItemName)).setText("Check the seal");
        editor.findViewById(R.id.ivAddItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.ivBack).performClick();
        // Delivering the editor's result code and intent back to the schedule editor carries the
        // new item into the plan.
        shadowOf(screen).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The time of day: a start picked on the clock and a duration of 2 h 30 min.
        screen.findViewById(R.id.llBtmMoreOption).performClick();
        sheet(screen, ScheduleMoreOptionSheet.class).requireView().findViewById(R.id.llTimeRange).performClick();
        View range = sheet(screen, TimeRangeSheet.class).requireView();
        range.findViewById(R.id.layoutStartTime).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the clock to 9:30 before the positive button confirms it.
        clock.updateTime(9, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) range.findViewById(R.id.edtHrs)).setText("2");
        ((EditText) range.findViewById(R.id.edtMin)).setText("30");
        // Set closes the sheet; after idling, the time range row shows on the editor.
        range.findViewById(R.id.btnSet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutTimeRange).getVisibility());

        screen.findViewById(R.id.btnSave).performClick();
        waitFor(screen::isFinishing);
        String sent = ops.get(0);
        // The duration is 2 hours 30 minutes, that is (2 × 60 + 30) × 60 × 1000 = 9000000 ms. The
        // start is sent as 09:30:00 after midnight. The tag is sent grouped under its header with
        // the header's uuid and name.
        assertTrue(sent, sent.contains("reminder=1") && sent.contains("\"fPriority\":1") && sent.contains("\"fDescription\":\"Use the blue key\"")
                && sent.contains("\"timerange_startAfterMidnightTime\":\"09:30:00\"") && sent.contains("\"timerange_durationMs\":9000000")
                && sent.contains("\"fName\":\"Check the seal\"")
                // No signature was asked for in the checklist editor.
                && sent.contains("\"fTodoSignatureRequired\":0")
                && sent.contains("{\"uuid_tagheader\":\"header-Location\",\"name_tagheader\":\"Location\",\"tag\":[{\"uuid_tTag\":\"tag-hall\",\"fName\":\"Hall\"}]}"));
    }
}
