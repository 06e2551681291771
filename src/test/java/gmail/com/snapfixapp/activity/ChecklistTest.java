/*
 * Drives the task checklist screen end to end under Robolectric, against a Room database and the
 * TestServer rule. setUp signs in as user-1 and seeds one business with its settings and
 * membership, task job-1, and three checklist rows: section "Pumps" and two items under it. Each
 * test opens ViewCheckListActivity from a host fragment, works rows, chips, dialogs or raw touch
 * events, then checks the DAOs, the task's chat rows or the actions the server received. The
 * helpers give the RecyclerView a fixed size so its rows exist as child views, and find rows by
 * their visible text. Editor tests follow the started EditChecklistActivity and hand its result
 * back to the checklist screen by hand.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChecklistSectionAdapter;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.MediaStoreFake;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A task's checklist as the task screen opens it through ViewCheckListActivity.start: ticking an
 * item, building a checklist of sections and items for a task that has none.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {
    /**
     * Screens that call "read_data_v2" get a successful reply with an empty data object. Tests
     * that need more actions answer them on this same rule.
     */
    @Rule
    public final TestServer server = new TestServer().answer("read_data_v2", "{\"result\":true,\"message\":\"\",\"data\":{}}");
    /**
     * The database that signIn returns; every seed and every assertion goes through its DAOs.
     */
    private AppDataBase db;
    /**
     * The seeded task. It is passed to ViewCheckListActivity.start, and the 100% test changes its
     * status and signature flag and stores it again with replaceJob.
     */
    private Job job;

    /**
     * Every row built here belongs to task job-1 in business b1. The seed gives the section row t1
     * itemType 1 and its items itemType 0. sortOrder sets the display order and is what the drag
     * test reads back.
     */
    private static JobTodo todo(String uuid, String name, int itemType, int order) {
        JobTodo todo = new JobTodo();
        todo.setUuid(uuid);
        todo.setUuid_tJob("job-1");
        todo.setUuid_tBusiness("b1");
        todo.setName(name);
        todo.setItemType(itemType);
        todo.setSortOrder(order);
        return todo;
    }

    @Before
    public void setUp() throws Exception {
        // signIn returns the database for user-1. The same uuid is used below for the User and
        // UserBusiness rows, so the chat lines name this user.
        db = TestServer.signIn("user-1");
        // Sets b1 as the current business. commit writes synchronously, so the value is in place
        // before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("gmail.com.snapfixapp_preferences", 0).edit()
                .putString("BusinessUUID", "b1").commit();
        Business business = new Business();
        business.setUuid("b1");
        business.setName("Kitchen");
        business.setEnum_businessType("task");
        db.businessDao().save(business);
        SettingsBusiness settings = new SettingsBusiness();
        settings.setUuid("s1");
        settings.setUuid_tBusiness("b1");
        // The settings row for b1. The 100% test later reads it with findByBusiness and turns on
        // auto-green.
        db.settingsBusinessDao().insert(settings);
        User user = new User();
        user.setUuid("user-1");
        user.setName("Ann");
        db.userDao().insert(user);
        // The membership that ties user-1 to b1. The editor test sets per-job to-do creation on
        // this row.
        UserBusiness member = new UserBusiness();
        member.setUuid("ub-1");
        member.setUuid_tUser("user-1");
        member.setUuid_tBusiness("b1");
        db.userBusinessDao().save(member);
        job = new Job();
        job.setUuid("job-1");
        job.setUuid_tBusiness("b1");
        job.setfTitle("Pump room");
        db.jobDao().insert(job);
        // Orders 0, 1 and 2 put section "Pumps" first, then its two items. Most tests find rows by
        // these names.
        ArrayList<JobTodo> todos = new ArrayList<>();
        todos.add(todo("t1", "Pumps", 1, 0));
        todos.add(todo("t2", "Check the seal", 0, 1));
        todos.add(todo("t3", "Check the pressure", 0, 2));
        db.jobTodoDao().saveAll(todos);
    }

    /**
     * Takes, and so consumes, the next intent the source activity started, and checks its target
     * class. It builds the activity from that very intent so its extras arrive, then idles the
     * main looper so posted loads finish before the caller asserts.
     */
    private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * ViewCheckListActivity.start takes a fragment, so a bare FragmentActivity hosts an empty one.
     * commitNow attaches it synchronously before start runs. The start is recorded on the host
     * activity, where follow reads it.
     */
    private ViewCheckListActivity open() {
        FragmentActivity task = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        task.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        ViewCheckListActivity.Companion.start(fragment, job);
        return follow(task, ViewCheckListActivity.class);
    }

    /**
     * Measures and lays the list out at exactly 1080 by 6000 px. Until it is laid out, the
     * RecyclerView has no child views to search. The tall height lets the short lists here bind a
     * child for each row.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /**
     * Lists the laid-out rows top to bottom. A section header gives "# " plus its name, and only
     * while isShown, which also checks its ancestors. Any other row gives its item title. In the
     * editor test a mandatory item reads "Check the seal *", so the star is part of the shown
     * title.
     */
    private static List<String> shownNames(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are told apart by their view holder type, not by which ids they contain.
            if (list.getChildViewHolder(row) instanceof ChecklistSectionAdapter.GroupViewHolder) {
                TextView section = row.findViewById(R.id.tvSectionName);
                if (section.isShown()) {
                    names.add("# " + section.getText());
                }
            } else {
                names.add(((TextView) row.findViewById(R.id.tvCheckListName)).getText().toString());
            }
        }
        return names;
    }

    /**
     * Lays out again, because a click can rebind or move rows, then returns the first child whose
     * tvCheckListName equals the name. Section rows lack that id, so findViewById returns null and
     * they are skipped. contentEquals compares the CharSequence itself, so styled text still
     * matches. A missing row fails the test with its name.
     */
    private static View row(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvCheckListName);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Same search as row, but for section headers by tvSectionName.
     */
    private static View sectionRow(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvSectionName);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + name);
    }

    @Test
    public void tickingAnItemStoresItAndLogsItInTheTaskChat() throws Exception {
        // The toolbar title comes from the task passed to start.
        ViewCheckListActivity activity = open();
        assertEquals("Pump room", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        // Ticks t2's checkbox, then idles so the save and the chat entry run before the checks.
        row(activity.binding.rvAllTask, "Check the seal").findViewById(R.id.cbToDo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(db.jobTodoDao().findByUuid("t2").isDone());
        // Reads the task's chat entry stored at position 11. Its text holds the user's name in
        // bold and the item's name in quotes.
        SyleDor logged = db.syleDorDao().findAtPositionInJob(11, "job-1");
        assertEquals("<b>Ann</b> checked 'Check the seal'", logged.getText());
        // The team hears of it through the server's notify call.
        waitFor(() -> server.actions.contains("req-to-notify-user"));
    }

    /** A tag read at the checklist ticks the item that carries it, only where the company's plan includes NFC. */
    @Test
    public void aScannedTagTicksItsItemOnlyWhenThePlanIncludesNfc() throws Exception {
        // Ties b1 to company parent-1 before the plan is seeded.
        Business business = db.businessDao().getBusinessByUuid("b1");
        business.setUuid_tParent("parent-1");
        db.businessDao().save(business);
        JobTodo seal = db.jobTodoDao().findByUuid("t2");
        // Marks t2 as NFC-enabled with a serial. saveAll writes the changed row back under the
        // same uuid.
        seal.nfcEnabled = true;
        seal.nfcSerial = "04a10a";
        db.jobTodoDao().saveAll(new ArrayList<>(List.of(seal)));
        // seedPlan runs first. Then the permissions saved under "pack-free" are replaced with a
        // copy that has NFC off, before the screen opens.
        TaskListTest.seedPlan(RuntimeEnvironment.getApplication());
        PaywallPermission plan = new PaywallPermission();
        plan.setNfcEnabled(false);
        new PreferenceStore(RuntimeEnvironment.getApplication()).savePaywallPermission("pack-free", plan);
        ViewCheckListActivity activity = open();
        // A tech-discovered intent that carries the tag AssetJobsTest.tag builds. The same intent
        // is delivered twice below, once under each plan setting.
        Intent read = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, AssetJobsTest.tag(new byte[] {0x04, (byte) 0xA1, 0x0A}, "Seal"));

        // Calls onNewIntent directly, as the platform does for an activity that is already
        // running.
        activity.onNewIntent(read);
        // The refusal shows as a snackbar in the decor view. Waiting for it first makes the
        // message check and the "still not done" check meaningful.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.not_included_in_this_business_account), ((TextView) activity.getWindow()
                .getDecorView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(false, db.jobTodoDao().findByUuid("t2").isDone());

        // Turns NFC on and saves under the same key. The second delivery must now tick t2. The
        // tick is polled for, because it is not done by the time onNewIntent returns.
        plan.setNfcEnabled(true);
        new PreferenceStore(RuntimeEnvironment.getApplication()).savePaywallPermission("pack-free", plan);
        activity.onNewIntent(read);
        waitFor(() -> db.jobTodoDao().findByUuid("t2").isDone());
    }

    @Test
    public void aTaskWithoutChecklistOpensTheEditorWhereSectionsAndItemsAreAdded() throws Exception {
        // Overwrites t1 to t3, by uuid, with rows flagged deleted, so the task has no live
        // checklist.
        db.jobTodoDao().saveAll(new ArrayList<>(List.of(deleted("t1"), deleted("t2"), deleted("t3"))));
        // With no checklist and this right on the membership, opening the checklist starts the
        // editor for a result, which follow asserts.
        UserBusiness member = db.userBusinessDao().findByUserAndBusiness("user-1", "b1");
        member.setPerJobToDoCreate(true);
        db.userBusinessDao().save(member);

        ViewCheckListActivity checklist = open();
        // peek leaves the intent in the queue for follow to consume. It is kept here to pair with
        // the editor's result later.
        Intent toEditor = shadowOf(checklist).peekNextStartedActivityForResult().intent;
        EditChecklistActivity editor = follow(checklist, EditChecklistActivity.class);
        // Entries are added in this order. The expected list below shows each item landing under
        // the section added before it.
        addSection(editor, "Pumps");
        addItem(editor, "Check the seal");
        addItem(editor, "Check the pressure");
        addSection(editor, "Valves");
        addItem(editor, "Grease the spindle");
        // A long press on an item opens its options.
        row(editor.findViewById(R.id.rvList), "Check the seal").findViewById(R.id.tvCheckListName).performLongClick();
        // The options dialog opened by the long press. The radio and mandatory switches are
        // flipped, then the positive button stores both flags.
        android.app.Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.switch_radio).performClick();
        options.findViewById(R.id.switch_mandatory).performClick();
        options.findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back in the editor sets its result. The two activities were built separately, so
        // receiveResult hands the editor's code and intent to the checklist, matched to the
        // original request.
        editor.findViewById(R.id.ivBack).performClick();
        shadowOf(checklist).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("# Pumps", "Check the seal *", "Check the pressure", "# Valves", "Grease the spindle"),
                shownNames(checklist.binding.rvAllTask));
        List<JobTodo> saved = db.jobTodoDao().findByJob("job-1");
        assertEquals(5, saved.size());
        // The item whose options were changed must carry both flags in storage.
        JobTodo seal = saved.stream().filter(t -> t.getName().equals("Check the seal")).findFirst().get();
        assertTrue(seal.isRadioEnable() && seal.isMandatory());
        // The chat entry at position 10 logs the creation of the last item added.
        assertEquals("<b>Ann</b> created Checklist 'Grease the spindle'", db.syleDorDao().findAtPositionInJob(10, "job-1").getText());
    }

    @Test
    public void aMandatoryItemLeftEmptyStopsTheSignatureUnlessItsSectionIsNotApplicable() throws Exception {
        // t2 is made mandatory and left unticked before the screen opens.
        JobTodo seal = db.jobTodoDao().findByUuid("t2");
        seal.setMandatory(true);
        db.jobTodoDao().update(seal);
        ViewCheckListActivity activity = open();

        // With a mandatory item undone, tapping add-signature shows an alert and keeps the
        // signature layout GONE.
        activity.binding.tvAddSignature.performClick();
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.the_checklist_has_mandatory_error_message),
                ((TextView) alert.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(View.GONE, activity.binding.signatureLayout.getVisibility());
        alert.dismiss();

        // The section marked not applicable skips its items.
        JobTodo section = db.jobTodoDao().findByUuid("t1");
        // The section is changed in the database while the screen stays open, so the second tap
        // must use the stored value.
        section.setSectionNAEnabled(true);
        section.setSectionNAValue(0);
        db.jobTodoDao().update(section);
        activity.binding.tvAddSignature.performClick();
        // The latest dialog is still the dismissed alert, so no new alert was raised, and the
        // signature layout is now shown.
        assertEquals(alert, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.binding.signatureLayout.getVisibility());
    }

    @Test
    public void passFailAnswersExcludeEachOtherAndTickTheItemAndANoteIsKept() throws Exception {
        // Gives t2 pass/fail chips and a note field.
        JobTodo seal = db.jobTodoDao().findByUuid("t2");
        seal.setRadioEnable(true);
        seal.setNotesEnable(true);
        db.jobTodoDao().update(seal);
        ViewCheckListActivity activity = open();
        RecyclerView list = activity.binding.rvAllTask;

        // Each click re-finds the row, because binding after an answer can replace the row's view.
        row(list, "Check the seal").findViewById(R.id.chipPass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "Check the seal").findViewById(R.id.chipFail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JobTodo answered = db.jobTodoDao().findByUuid("t2");
        // Choosing fail after pass sets fail to 1, puts pass back to 0, and marks the item done.
        assertEquals(1, answered.getRadioFailValue());
        assertEquals(0, answered.getRadioPassValue());
        assertTrue(answered.isDone());

        // Tapping the chosen answer again clears it; the item stays ticked.
        row(list, "Check the seal").findViewById(R.id.chipFail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.jobTodoDao().findByUuid("t2").getRadioFailValue());
        assertTrue(db.jobTodoDao().findByUuid("t2").isDone());

        // The text is set while the field has focus, then focus is cleared. After that sequence
        // the note is found in t2's stored notesValue.
        android.widget.EditText note = row(list, "Check the seal").findViewById(R.id.edtChecklistNote);
        note.requestFocus();
        note.setText("Seal worn");
        note.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Seal worn", db.jobTodoDao().findByUuid("t2").getNotesValue());
    }

    @Test
    public void aYesNoAnswerTicksTheItemAndUnselectingLeavesNoAnswer() throws Exception {
        // Gives t3 yes/no chips and starts it at -1, the value the test treats as no answer.
        JobTodo pressure = db.jobTodoDao().findByUuid("t3");
        pressure.setYesNoEnable(true);
        pressure.setYesNoValue(-1);
        db.jobTodoDao().update(pressure);
        ViewCheckListActivity activity = open();
        RecyclerView list = activity.binding.rvAllTask;

        // Tapping No stores 0 and marks t3 done. Tapping No again puts the value back to -1.
        row(list, "Check the pressure").findViewById(R.id.chipNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.jobTodoDao().findByUuid("t3").getYesNoValue());
        assertTrue(db.jobTodoDao().findByUuid("t3").isDone());

        row(list, "Check the pressure").findViewById(R.id.chipNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, db.jobTodoDao().findByUuid("t3").getYesNoValue());
    }

    @Test
    public void aChecklistTickedTo100PercentTurnsTheTaskGreenAndItsSignOffLineCarriesThePercentage() throws Exception {
        // Grants storage permissions for saving the signature.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The signature is saved to the device's shared storage.
        MediaStoreFake.install();
        // seedStatuses gives b1 the status rows the task moves between, status-Red and
        // status-Green.
        TaskListTest.seedStatuses(db, "b1");
        // Selects company parent-1 and inserts its row.
        new PreferenceStore(RuntimeEnvironment.getApplication()).saveSelectedParentUuid("parent-1");
        Parent company = new Parent();
        company.uuid = "parent-1";
        db.parentDao().insert(company);
        // The task starts red and requires a signature. replaceJob stores the changed task.
        job.uuid_tStatus = "status-Red";
        job.isTodoSignatureRequired = true;
        db.jobDao().replaceJob(job);
        SettingsBusiness settings = db.settingsBusinessDao().findByBusiness("b1");
        // Auto-green set to 1 is what the test expects to turn the task green once every item is
        // ticked.
        settings.autoGreenWhenChecklistCompleted = 1;
        db.settingsBusinessDao().insertOrUpdate(settings);
        ViewCheckListActivity activity = open();
        RecyclerView list = activity.binding.rvAllTask;

        // Ticks both items, t2 and t3. The section row does not take a tick, and these two make
        // the progress 100%.
        row(list, "Check the seal").findViewById(R.id.cbToDo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "Check the pressure").findViewById(R.id.cbToDo).performClick();
        // The status change is polled for; the progress label must then read 100%.
        waitFor(() -> "status-Green".equals(db.jobDao().getByUuid("job-1").uuid_tStatus));
        assertEquals("100%", activity.binding.tvProgressPercent.getText().toString());

        activity.binding.tvAddSignature.performClick();
        // The drawing pad gets a 1080 by 400 px layout so the touch points fall inside it. Down at
        // (100,100), a move to (300,200) and up draw one stroke before confirming.
        View pad = activity.binding.toolDrawView;
        pad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 1080, 400);
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 300, 200, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 300, 200, 0));
        activity.binding.tvConfirmSign.performClick();
        // Waits for a chat row for job-1 filed under user id "42". Its text must start with the
        // bold user name and end with "signed off the checklist. 100% ", trailing space included.
        waitFor(() -> !db.syleDorDao().findByJobAndUser("job-1", "42").isEmpty());
        String signedOff = db.syleDorDao().findByJobAndUser("job-1", "42").get(0).getText();
        assertTrue(signedOff, signedOff.startsWith("<b>Ann</b>") && signedOff.endsWith("signed off the checklist. 100% "));
    }

    /** A photo taken for an item is stored with that item and ticks it. */
    @Test
    public void aPhotoTakenForAnItemIsKeptWithThatItem() throws Exception {
        // Grants camera and storage permissions before the camera icon is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewCheckListActivity activity = open();

        row(activity.binding.rvAllTask, "Check the seal").findViewById(R.id.ivCameraNotes).performClick();
        // The camera icon starts CameraActivity for a result. The test answers RESULT_OK with an
        // "Image" URI and is_video 0.
        Intent toCamera = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        shadowOf(activity).receiveResult(toCamera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("Image", "file:///photo.jpg").putExtra("is_video", 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The media table is read by item.
        assertEquals(1, db.jobTodoMediaDao().findByJob("t2").size());
        // The returned photo adds one media row under t2 and ticks t2.
        assertTrue(db.jobTodoDao().findByUuid("t2").isDone());
    }

    /**
     * A video already kept on the phone, a photo fetched from the server and a photo not yet sent are shared from an
     * item's media menu as content addresses other apps may read.
     */
    @Test
    public void mediaSharedFromAnItemsMenuGoOutThroughTheAppsFileProvider() throws Exception {
        // Shared-storage media and read/write permissions for the files written below.
        MediaStoreFake.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JobTodo seal = db.jobTodoDao().findByUuid("t2");
        seal.setNotesEnable(true);
        db.jobTodoDao().update(seal);
        // Three media rows for t2. m1 is a video with remote addresses. m2 is an image whose
        // address points at the test server, so fetching it reaches the TestServer. m3 is an image
        // whose address is a local file URI.
        JobTodoMedia media = new JobTodoMedia("m1", "t2", "job-1", "b1", "Video", "https://media.example/m1.mp4",
                "https://media.example/m1.jpg", false, 1L, 1L, "user-1", "user-1", 1);
        db.jobTodoMediaDao().insert(media);
        db.jobTodoMediaDao().insert(new JobTodoMedia("m2", "t2", "job-1", "b1", "Image", server.server.url("/media/m2.jpg").toString(),
                "", false, 2L, 2L, "user-1", "user-1", 1));
        // Writes 64-byte files under external storage: the video for m1, and the photo m3 points
        // at.
        java.io.File video = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Videos/m1.mp4");
        video.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), new byte[64]);
        java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Images/m3.jpg");
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[64]);
        db.jobTodoMediaDao().insert(new JobTodoMedia("m3", "t2", "job-1", "b1", "Image", android.net.Uri.fromFile(photo).toString(),
                "", false, 3L, 3L, "user-1", "user-1", 1));
        // Registers m1 with the download manager as kept at the local video file.
        app.util.VideoDownloadManager.getInstance(RuntimeEnvironment.getApplication()).setDownloadState("m1", 2, false, android.net.Uri.fromFile(video));
        ViewCheckListActivity activity = open();

        // The media strip inside the item row gets its own fixed layout, so its three children
        // exist to be tapped.
        RecyclerView images = row(activity.binding.rvAllTask, "Check the seal").findViewById(R.id.rvNoteImages);
        images.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 1080, 400);
        // Each share goes through the item's media menu popup and its Share entry.
        images.getChildAt(0).findViewById(R.id.ivCheckListMediaMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The started intent is a chooser. The send intent sits in its EXTRA_INTENT, and the
        // shared URI in that intent's EXTRA_STREAM. The URI must be a content URI under the app's
        // own authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("gmail.com.snapfixapp", shared.getAuthority());

        images.getChildAt(1).findViewById(R.id.ivCheckListMediaMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_share).performClick();
        // The server-backed photo is fetched before sharing, so the started intent is polled for,
        // not read right away.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shared = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("gmail.com.snapfixapp", shared.getAuthority());

        // The unsent local photo must also leave as a content URI, not as the file URI it is
        // stored under.
        images.getChildAt(2).findViewById(R.id.ivCheckListMediaMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shared = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("gmail.com.snapfixapp", shared.getAuthority());
    }

    /**
     * An item dragged where no order fits between its neighbours, after a section was deleted, is stored at its new
     * place, and an item added next is stored after it.
     */
    @Test
    public void anItemDraggedAfterASectionIsDeletedIsStoredAtItsNewPlace() throws Exception {
        // Adds a second section, "Valves" at order 3, with item t5 at order 4.
        db.jobTodoDao().saveAll(new ArrayList<>(List.of(todo("t4", "Valves", 1, 3), todo("t5", "Grease the spindle", 0, 4))));
        ViewCheckListActivity checklist = open();
        // The edit icon opens the editor for the existing checklist.
        checklist.binding.ivEdit.performClick();
        EditChecklistActivity editor = follow(checklist, EditChecklistActivity.class);
        RecyclerView list = editor.findViewById(R.id.rvList);
        // Taps the Valves header, then its delete icon, then confirms. idleFor lets delayed posts
        // run for one second so the deletion settles.
        sectionRow(list, "Valves").findViewById(R.id.tvSectionName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sectionRow(list, "Valves").findViewById(R.id.ivDeleteSection).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // A finger takes "Check the pressure" by the foot of its handle and lifts it above "Check the seal"
        // (orders 2 and 1: no whole number fits between "Pumps" at 0 and "Check the seal").
        View handle = row(list, "Check the pressure").findViewById(R.id.drag_handle);
        // Converts the handle's window position into the list's coordinates. The finger goes down
        // at the handle's horizontal centre, one pixel above its bottom edge.
        int[] at = new int[2];
        int[] listAt = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        float x = at[0] - listAt[0] + handle.getWidth() / 2f, y = at[1] - listAt[1] + handle.getHeight() - 1;
        // The lift is the gap between the two rows' tops plus 27 px, so the dragged row ends above
        // "Check the seal".
        float up = row(list, "Check the pressure").getTop() - row(list, "Check the seal").getTop() + 27;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each at least 17 px up from the start. For example, a lift of
        // 100 px moves 17, 20, 30 ... 100 px.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y - Math.max(up * i / 10, 17), 0));
            // The frame after each move lays the list out, as the screen does.
            layOut(list);
        }
        // The finger is released at the full lift, then the looper is idled so the new order is
        // stored before the next item is added.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y - up, 0));
        shadowOf(Looper.getMainLooper()).idle();
        addItem(editor, "Oil the valve");

        List<String> stored = new ArrayList<>();
        // Sorts live rows by stored sortOrder. "Valves" and its item are absent, the dragged item
        // comes before the seal, and the new item is stored after both.
        db.jobTodoDao().findByJob("job-1").stream().filter(todo -> !todo.isDeleted())
                .sorted(java.util.Comparator.comparingInt(JobTodo::getSortOrder)).forEach(todo -> stored.add(todo.getName()));
        assertEquals(List.of("Pumps", "Check the pressure", "Check the seal", "Oil the valve"), stored);
    }

    /**
     * Keeps the seed's uuid so saveAll overwrites that row. Only the deleted flag matters here.
     */
    private static JobTodo deleted(String uuid) {
        JobTodo todo = todo(uuid, "gone", 0, 0);
        todo.setDeleted(true);
        return todo;
    }

    /**
     * Opens the section input, types the name, confirms, then idles so the section is stored and
     * shown before the next step.
     */
    private static void addSection(EditChecklistActivity editor, String name) {
        editor.findViewById(R.id.ivAddNewSection).performClick();
        ((android.widget.EditText) editor.findViewById(R.id.etSectionName)).setText(name);
        editor.findViewById(R.id.ivAddSection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same sequence as addSection, but through the item input.
     */
    private static void addItem(EditChecklistActivity editor, String name) {
        editor.findViewById(R.id.ivAdd).performClick();
        ((android.widget.EditText) editor.findViewById(R.id.etItemName)).setText(name);
        editor.findViewById(R.id.ivAddItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
