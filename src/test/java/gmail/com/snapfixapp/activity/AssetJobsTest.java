/*
 * Robolectric tests drive the asset screens end to end against a local Room database and a
 * TestServer rule that answers named server actions with fixed JSON. setUp signs in user-1 and
 * seeds one register of business type asset with a membership, statuses, a text Serial rule and an
 * nfc Tag rule. It also switches on a shadow NFC adapter. Each test then adds its own jobs, links
 * or rules before building activities, drives them by clicks and by results handed back through
 * receiveResult, and idles the main looper or calls waitFor so queued work lands before each
 * assert. The static helpers walk view trees depth first to find the first list, button, clickable
 * row or matching text.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.syledor.MultipleAssetSelectFragment;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobAttribute;
import gmail.com.snapfixapp.model.JobLink;
import gmail.com.snapfixapp.model.Onboard;
import gmail.com.snapfixapp.model.UserBusiness;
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
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Asset registers as a user works them: a new asset's attribute values and NFC tag, the
 * register searched by scanning an NFC tag, and assets picked from a register.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetJobsTest {
    /**
     * Uuid of the seeded register. It is used as the BusinessUUID extra, as the business of every
     * seeded rule, and as uuidBusinessB on the seeded links.
     */
    static final String REGISTER = "assets-1";
    /**
     * Canned answers for the two actions named here: zero counts for red, amber and green, and a
     * job list request that reports no job found.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("group_taskcount", "{\"result\":true,\"data\":{\"red\":0,\"amber\":0,\"green\":0}}")
            .answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}");
    private Application app;
    /**
     * Database returned by signIn. Tests seed it directly to set up state and read it back to
     * check what the screens saved.
     */
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn("user-1");
        // The register is an asset-type Business under parent-1, the same parent that seedAssets
        // stores as the selected company.
        Business register = new Business();
        register.setUuid(REGISTER);
        register.setName("Boilers");
        register.setUuid_tParent("parent-1");
        register.setEnum_businessType("asset");
        db.businessDao().insert(register);
        UserBusiness member = new UserBusiness();
        member.uuid = "ub-1";
        member.uuid_tBusiness = REGISTER;
        member.uuid_tUser = "user-1";
        db.userBusinessDao().insert(member);
        TaskListTest.seedStatuses(db, REGISTER);
        List<BusinessJobAttributeRule> rules = new ArrayList<>();
        // Two rules for the register. Serial is of type text, and the first test shows it must be
        // filled before an asset can be created. Tag is of type nfc and ends up holding the
        // scanned tag's id.
        rules.add(new BusinessJobAttributeRule("rule-serial", REGISTER, "Attributes", "Serial", 0, 0, 1, 1, "text", 1L, "user-1", 0));
        rules.add(new BusinessJobAttributeRule("rule-tag", REGISTER, "Tracking", "Tag", 0, 0, 0, 2, "nfc", 1L, "user-1", 0));
        db.businessJobAttributeRuleDao().insertAll(rules);
        TaskListTest.seedPlan(app);
        // Fakes NFC hardware, the NFC system feature and an enabled default adapter, so that tags
        // sent through the shadow adapter's dispatchTagDiscovered can reach the screens.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /**
     * Builds TaskListingActivity for the register and runs it through setup, so it is created,
     * started, resumed and visible before use.
     */
    private TaskListingActivity openRegister() {
        Intent intent = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", REGISTER);
        return Robolectric.buildActivity(TaskListingActivity.class, intent).setup().get();
    }

    /** A tag as the reader hands it over: its id and a cached NDEF text record. */
    static Tag tag(byte[] id, String text) {
        // The message holds one English text record. The bundle below is the extras for the tag's
        // single technology, keyed as createMockTag reads them.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", text));
        Bundle ndef = new Bundle();
        ndef.putParcelable("ndefmsg", message);
        ndef.putInt("ndefmaxlength", 137);
        ndef.putInt("ndefcardstate", 1);
        ndef.putInt("ndeftype", 2);
        // createMockTag is not part of the public SDK, so it is reached by reflection. Its
        // arguments are passed positionally by type: the id bytes, a one-entry tech list, one
        // matching extras bundle, and a long.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id), ClassParameter.from(int[].class, new int[] {6}),
                ClassParameter.from(Bundle[].class, new Bundle[] {ndef}), ClassParameter.from(long.class, 1L));
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree rooted at view, the view
     * itself included, or null if there is none. Children are visited in index order, so when a
     * screen has several lists the earliest in layout order wins.
     */
    static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewAssetGetsItsValuesAndNfcTag() throws Exception {
        // The location, camera, audio and storage permissions are granted before the create tap,
        // which the test then expects to start CameraActivity for a result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Unlike openRegister, this keeps the controller so the same register can later be paused,
        // stopped, restarted and resumed around the attributes result.
        ActivityController<TaskListingActivity> register = Robolectric.buildActivity(TaskListingActivity.class,
                new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", REGISTER)).setup();
        TaskListingActivity list = register.get();
        // Advancing two seconds of looper time lets the register's delayed start-up work run
        // before the create button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewById(R.id.fabCreateTask).performClick();
        // Six more seconds let the work behind the create tap run until the camera has been
        // started for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShadowActivity.IntentForResult camera = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The photo file is not created here. Only its file uri string is returned as the Image
        // extra, together with the job_name, large_text and is_video extras.
        File photo = new File(app.getCacheDir(), "boiler.jpg");
        shadowOf(list).receiveResult(camera.intent, Activity.RESULT_OK, new Intent()
                .putExtra("Image", Uri.fromFile(photo).toString()).putExtra("job_name", "Boiler 2")
                .putExtra("large_text", "").putExtra("is_video", 0));

        // After the camera result, the register starts AssetAttributesActivity for a result. Its
        // job_uuid extra is the new asset's uuid, which later finds the saved attributes and the
        // job row.
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AssetAttributesActivity.class.getName(), next.intent.getComponent().getClassName());
        String assetUuid = next.intent.getStringExtra("job_uuid");
        AssetAttributesActivity attributes = Robolectric.buildActivity(AssetAttributesActivity.class, next.intent).setup().get();
        // The attribute rows are in the first RecyclerView of the window. waitFor holds until at
        // least one row is bound.
        RecyclerView rows = firstList(attributes.getWindow().getDecorView());
        waitFor(() -> rows.getChildCount() > 0);
        // The serial is mandatory: creating without it is refused.
        attributes.findViewById(R.id.btnCreateNewAssetGroup).performClick();
        // Staying open after the tap is how the refusal shows.
        assertEquals(false, attributes.isFinishing());
        ((EditText) rows.findViewById(R.id.edtAttribute)).setText("SN-42");
        // findViewById on the list returns the first match in tree order. So the serial goes into
        // the first row that has an edit field, and the scan button tapped is the first one found.
        rows.findViewById(R.id.btnScanNfcTag).performClick();
        // Idling lets the scan request take effect before the tag is dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        // A tag with id bytes 04 A1 0A. The assert below expects the Tag value 04a10a, which is
        // built from those id bytes and not from the NDEF text.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag(new byte[] {0x04, (byte) 0xA1, 0x0A}, "Boiler room"));
        shadowOf(Looper.getMainLooper()).idle();
        attributes.findViewById(R.id.btnCreateNewAssetGroup).performClick();

        // Finishing now shows the second create was accepted once the serial and tag were both
        // set.
        assertEquals(true, attributes.isFinishing());
        // Exactly two attribute rows are saved. Every row whose key is not Serial must hold the
        // hex id.
        List<JobAttribute> saved = db.jobAttributeDao().getByJobUuid(assetUuid);
        assertEquals(2, saved.size());
        for (JobAttribute each : saved) {
            assertEquals(each.atKey.equals("Serial") ? "SN-42" : "04a10a", each.atValue);
        }
        // As a device returns to the register: the result first, then onResume.
        register.pause().stop();
        // The result handed back is the intent the attributes screen set before finishing.
        shadowOf(list).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(attributes).getResultIntent());
        register.restart().resume();
        // The job row appears only after the result has been processed, so the test waits for it.
        // Its title, Boiler 2, traces back to the job_name extra in the camera result.
        waitFor(() -> db.jobDao().getByUuid(assetUuid) != null);
        assertEquals("Boiler 2", db.jobDao().getByUuid(assetUuid).getfTitle());

        // The register lists the new asset on its green page at once, with its count, and a read of its tag finds it.
        waitFor(() -> list.dataManager.getFragment(2).getJobs().size() == 1);
        assertEquals("1", ((TextView) list.findViewById(R.id.txtCountGreen)).getText().toString());
        // The NFC button puts the register into a scan. After the same tag is dispatched, the
        // green count text changes from 1 to 1 / 1, and the page's only job is the new asset.
        list.findViewById(R.id.nfcButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag(new byte[] {0x04, (byte) 0xA1, 0x0A}, "Boiler room"));
        waitFor(() -> "1 / 1".equals(((TextView) list.findViewById(R.id.txtCountGreen)).getText().toString()));
        assertEquals(assetUuid, list.dataManager.getFragment(2).getJobs().get(0).uuid);
    }

    /** Stores one attribute value of an asset, as "attr-1", under its register's rule. */
    private void saveAttribute(String asset, String key, String value, String rule) {
        // The uuid is always attr-1, so calling this twice in one test would reuse that uuid. The
        // value is passed to saveAll in a mutable ArrayList.
        JobAttribute attribute = new JobAttribute();
        attribute.uuid = "attr-1";
        attribute.uuidJob = asset;
        attribute.atKey = key;
        attribute.atValue = value;
        attribute.uuidBusinessJobAttributeRule = rule;
        db.jobAttributeDao().saveAll(new ArrayList<>(List.of(attribute)));
    }

    /** An asset's attributes opened again show its stored values, and back, which saves an edit, keeps them. */
    @Test
    public void anAssetsAttributesShowTheirValuesAndBackKeepsThem() throws Exception {
        // Only the Serial value is stored; the Tag rule has no value. So the first edit field in
        // the rows should show SN-42.
        saveAttribute("asset-1", "Serial", "SN-42", "rule-serial");
        // Passing isForNewAsset false opens the screen for an existing asset, asset-1. Only its
        // attribute row is seeded, not a Job row.
        AssetAttributesActivity attributes = Robolectric.buildActivity(AssetAttributesActivity.class,
                new Intent(app, AssetAttributesActivity.class).putExtra("isForNewAsset", false).putExtra("job_uuid", "asset-1")
                        .putExtra("job_name", "Boiler 1").putExtra("business_uuid", REGISTER).putExtra("category", "all")).setup().get();
        RecyclerView rows = firstList(attributes.getWindow().getDecorView());
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("SN-42", ((EditText) rows.findViewById(R.id.edtAttribute)).getText().toString());

        // Back is the only way out of the screen here. Afterwards the stored row must still hold
        // SN-42 with fDeleted 0, so the save on back neither blanks nor deletes the value.
        attributes.onBackPressed();
        JobAttribute kept = db.jobAttributeDao().getByJobUuid("asset-1").get(0);
        assertEquals("SN-42", kept.atValue);
        assertEquals(0, kept.fDeleted);
    }

    /** A tag given to an asset from its chat (+, Advanced actions, Asset attributes) is found by scanning it in the open register. */
    @Test
    public void aTagAddedInAnAssetsChatIsFoundByScanningTheRegister() throws Exception {
        // Two red-status jobs are inserted, then re-inserted with uuid_tBusiness set to the
        // register, which puts both in the register's listing.
        db.jobDao().insert(TaskListTest.job("asset-1", "Boiler 1", "status-Red", 1712345600000L));
        db.jobDao().insert(TaskListTest.job("asset-2", "Boiler 2", "status-Red", 1712345700000L));
        for (String uuid : new String[] {"asset-1", "asset-2"}) {
            Job asset = db.jobDao().getByUuid(uuid);
            asset.uuid_tBusiness = REGISTER;
            db.jobDao().insert(asset);
        }
        TaskListTest.seedTagHeaders(db, REGISTER);
        // A code that the assets leave empty, as a new register's QR and Barcode.
        db.businessJobAttributeRuleDao().insertAll(new ArrayList<>(List.of(
                new BusinessJobAttributeRule("rule-qr", REGISTER, "Tracking", "QR", 0, 0, 0, 3, "qr", 1L, "user-1", 0))));
        // The listing must show both assets on page 0 before the chat is opened for asset-2 alone.
        TaskListingActivity list = openRegister();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 2);
        // openJobList starts the chat for a result from the listing. The started intent is picked
        // up and built into a real SyleDorActivity.
        SyleDorActivity.openJobList(list, new ArrayList<>(List.of("asset-2")), 0);
        SyleDorActivity chat = Robolectric.buildActivity(SyleDorActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // The plus menu opens a dialog. Advanced actions, then Asset attributes, both within that
        // same dialog, start AssetAttributesActivity for a result from the chat.
        chat.findViewById(R.id.tvPlusMenu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.layoutAdvanceAction).performClick();
        menu.findViewById(R.id.llAssetAttributes).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        AssetAttributesActivity attributes = Robolectric.buildActivity(AssetAttributesActivity.class, request.intent).setup().get();
        RecyclerView rows = firstList(attributes.getWindow().getDecorView());
        waitFor(() -> rows.getChildCount() > 0);
        ((EditText) rows.findViewById(R.id.edtAttribute)).setText("SN-42");
        rows.findViewById(R.id.btnScanNfcTag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag(new byte[] {0x04, (byte) 0xA1, 0x0A}, "Boiler room"));
        shadowOf(Looper.getMainLooper()).idle();
        // Back finishes the attributes screen with a result, which is handed to the chat. A second
        // of looper time then lets the chat process it before the register is scanned.
        attributes.onBackPressed();
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(attributes).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The register built at the start is still live, and it is now scanned with the same tag
        // id.
        list.findViewById(R.id.nfcButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tag(new byte[] {0x04, (byte) 0xA1, 0x0A}, "Boiler room"));
        shadowOf(Looper.getMainLooper()).idle();

        // The tag's id, as lowercase hex, becomes the search the user sees, and only the tagged asset is listed.
        assertEquals("04a10a", list.binding20.filterPanel.searchEditText.getText().toString());
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 1);
        assertEquals("asset-2", list.dataManager.getFragment(0).getJobs().get(0).uuid);
    }

    /** Taps the first view with a click listener inside this row, as a finger on the row would. */
    static boolean tapRow(View view) {
        // A view with its own click listener is clicked, and the result of performClick is
        // returned. Otherwise the children are tried in index order, stopping at the first that
        // handles the click. A row with no listener anywhere gives false.
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapRow(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The selected company's register with two assets the user made, Boiler 1 and Boiler 2. */
    private void seedAssets() {
        // Stores parent-1, the register's parent, as the selected company.
        new PreferenceStore(app).saveSelectedParentUuid("parent-1");
        db.jobDao().insert(TaskListTest.job("asset-1", "Boiler 1", "status-Red", 1712345600000L));
        db.jobDao().insert(TaskListTest.job("asset-2", "Boiler 2", "status-Red", 1712345700000L));
        // Each asset is moved into the register, marked as created by user-1 with fCreated set,
        // and written back.
        for (String uuid : new String[] {"asset-1", "asset-2"}) {
            Job asset = db.jobDao().getByUuid(uuid);
            asset.uuid_tBusiness = REGISTER;
            asset.uuid_tUser_CreatedBy = "user-1";
            asset.fCreated = true;
            db.jobDao().insert(asset);
        }
    }

    /** Opens the picker's register and taps Boiler 2 in it. */
    private static MultipleAssetSelectFragment pickBoiler2(SelectAssetActivity picker) throws Exception {
        // The picker's first list starts with one row, the register. Tapping that row shows the
        // register's assets in a MultipleAssetSelectFragment.
        waitFor(() -> firstList(picker.getWindow().getDecorView()).getChildCount() == 1);
        tapRow(firstList(picker.getWindow().getDecorView()).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by type among the attached fragments. get() throws if none was
        // added, which fails the test.
        MultipleAssetSelectFragment assets = (MultipleAssetSelectFragment) picker.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MultipleAssetSelectFragment).findFirst().get();
        // Waits until the fragment has a view and its list shows both assets.
        waitFor(() -> assets.getView() != null && firstList(assets.requireView()).getChildCount() == 2);
        RecyclerView rows = firstList(assets.requireView());
        // Row order is not assumed. Boiler 2 is row 0 if that row shows its title; otherwise it is
        // row 1.
        int boiler2 = shows(rows.getChildAt(0), "Boiler 2") ? 0 : 1;
        tapRow(rows.getChildAt(boiler2));
        return assets;
    }

    /** The register list's filter opens a register's assets, and their search box narrows them. */
    @Test
    public void theFilterShowsARegistersAssetsAndTheirSearchNarrowsThem() throws Exception {
        seedAssets();
        TaskListTest.seedTagHeaders(db, REGISTER);
        TaskListingActivity list = openRegister();
        waitFor(() -> list.dataManager.getFragment(0).getJobs().size() == 2);
        list.findViewById(R.id.ivToolbarFilter).performClick();
        // The drawer's slide ends open.
        list.binding20.drawerLayout.openDrawer(android.view.Gravity.END, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The asset manager entry shows the register list. That list must be visible with exactly
        // one row, the seeded register, before the row is tapped.
        list.findViewById(R.id.linearAssetManager).performClick();
        RecyclerView registers = firstList(list.findViewById(R.id.llAssetSelection));
        waitFor(() -> registers.isShown() && registers.getChildCount() == 1);
        tapRow(registers.getChildAt(0));

        // Tapping the register hides the register list and shows a search box over its assets.
        // getCounter is the adapter of those assets, and the wait covers the time before it is
        // set.
        EditText search = list.findViewById(R.id.edtSearchMultiAsset);
        waitFor(() -> search.isShown() && list.binding20.getCounter() != null);
        assertEquals(View.GONE, registers.getVisibility());
        assertEquals(2, list.binding20.getCounter().getItemCount());
        // Searching for 2 matches only Boiler 2, since both names share Boiler. So the adapter
        // count drops from 2 to 1.
        search.setText("2");
        waitFor(() -> list.binding20.getCounter().getItemCount() == 1);
    }

    @Test
    public void assetsArePickedFromARegisterForANewTask() throws Exception {
        seedAssets();
        // The required-fields dialog of a new task opens the picker with what is already chosen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SelectAssetActivity.LAUNCHER.startForSchedule(list, new ArrayList<>());
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The launcher must start the picker for a result with request code 5000.
        assertEquals(5000, request.requestCode);
        SelectAssetActivity picker = Robolectric.buildActivity(SelectAssetActivity.class, request.intent).setup().get();
        MultipleAssetSelectFragment assets = pickBoiler2(picker);
        // The list's one button hands the choice back.
        button(assets.requireView()).performClick();

        assertEquals(true, picker.isFinishing());
        // The result holds only asset-2, the tapped row, under selected_asset_list.
        assertEquals(List.of("asset-2"), shadowOf(picker).getResultIntent().getStringArrayListExtra("selected_asset_list"));
    }

    @Test
    public void anAssetPickedForATaskIsLinkedToItForTheSync() throws Exception {
        seedAssets();
        // task-1 is the task that assets get linked to. user-1 is made a member of
        // TaskListTest.GROUP, the group the chat lines are expected under.
        db.jobDao().insert(TaskListTest.job("task-1", "Leak", "status-Red", 1712345500000L));
        UserBusiness member = new UserBusiness();
        member.uuid = "ub-2";
        member.uuid_tBusiness = TaskListTest.GROUP;
        member.uuid_tUser = "user-1";
        db.userBusinessDao().insert(member);
        // asset-1 is already linked to task-1 before the picker opens, so only asset-2 is new in
        // the first confirm.
        db.jobLinkDao().insertJobLink(new JobLink("link-1", "task-1", "asset-1", TaskListTest.GROUP, REGISTER, 0, 1L, 1L, "user-1", "user-1", 0));
        // The task's Add asset row opens the picker for that task.
        Intent intent = new Intent(app, SelectAssetActivity.class).putExtra("jobUUID", "task-1");
        // With a jobUUID extra, confirming in the picker writes the choice as links of task-1,
        // which the asserts below read back.
        SelectAssetActivity picker = Robolectric.buildActivity(SelectAssetActivity.class, intent).setup().get();
        button(pickBoiler2(picker).requireView()).performClick();

        assertEquals(true, picker.isFinishing());
        // findLink looks up the link by task and asset. asset-2's link must name the register as
        // its business B and must not be marked deleted.
        JobLink link = db.jobLinkDao().findLink("task-1", "asset-2");
        assertEquals(REGISTER, link.uuidBusinessB);
        assertEquals(0, link.deleted);
        // Unsynced: the sync sends it to the server.
        assertEquals(1, link.syncStatus);
        // The "Added asset" chat line goes under the task's group.
        assertEquals(TaskListTest.GROUP, db.syleDorDao().findAtPositionInJob(59, "task-1").uuid_tBusiness);

        // Opened again, the picker ticks both linked assets: the tap takes Boiler 2's tick off and Boiler 1 keeps its
        // own. Confirming unlinks Boiler 2 only, with one "Removed asset" line and no second "Added asset" line.
        picker = Robolectric.buildActivity(SelectAssetActivity.class, intent).setup().get();
        MultipleAssetSelectFragment again = pickBoiler2(picker);
        RecyclerView rows = firstList(again.requireView());
        // Boiler 1's row is found by its title, since the row order is not fixed.
        View boiler1 = shows(rows.getChildAt(0), "Boiler 1") ? rows.getChildAt(0) : rows.getChildAt(1);
        assertEquals(true, ((android.widget.CheckBox) boiler1.findViewById(R.id.cbAsset)).isChecked());
        button(again.requireView()).performClick();
        assertEquals(1, db.jobLinkDao().findLink("task-1", "asset-2").deleted);
        assertEquals(0, db.jobLinkDao().findLink("task-1", "asset-1").deleted);
        // A count of one for task-1 under 59 means the second confirm added no second Added asset
        // line. The Removed asset line is at position 60.
        assertEquals(1, db.syleDorDao().findByJobAndUser("task-1", "59").size());
        assertEquals("Removed asset: Boiler 2", db.syleDorDao().findAtPositionInJob(60, "task-1").getText());
    }

    @Test
    public void theChatsPrevTurnsThePageAndALinkedAssetsRowOpensItsChat() throws Exception {
        seedAssets();
        db.jobDao().insert(TaskListTest.job("task-1", "Leak", "status-Red", 1712345500000L));
        UserBusiness member = new UserBusiness();
        member.uuid = "ub-2";
        member.uuid_tBusiness = TaskListTest.GROUP;
        member.uuid_tUser = "user-1";
        db.userBusinessDao().insert(member);
        // Only asset-2 is linked to task-1, so the task's asset list shows one row.
        db.jobLinkDao().insertJobLink(new JobLink("link-1", "task-1", "asset-2", TaskListTest.GROUP, REGISTER, 0, 1L, 1L, "user-1", "user-1", 0));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat pages over task-1 and then asset-1, opened at index 0. The Prev tap at the end
        // of the test moves it to index 1.
        SyleDorActivity.openJobList(list, new ArrayList<>(List.of("task-1", "asset-1")), 0);
        // The controller is kept so the chat can be paused, stopped, restarted and resumed after
        // it starts the asset's chat.
        ActivityController<SyleDorActivity> shown = Robolectric.buildActivity(SyleDorActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup();
        SyleDorActivity chat = shown.get();
        RecyclerView assets = chat.findViewById(R.id.rcvAssets);
        waitFor(() -> assets.getChildCount() == 1);

        // A tap on the linked asset's row opens the asset's chat.
        assets.getChildAt(0).findViewById(R.id.llAssets).performClick();
        // Only the job_uuid of the started intent is checked; the asset's chat is never built.
        assertEquals("asset-2", shadowOf(chat).getNextStartedActivityForResult().intent.getStringExtra("job_uuid"));
        // Back in the task's chat, a cost ("+", Advanced actions, Cost) is filed under the task's group.
        shown.pause().stop().restart().resume();
        chat.findViewById(R.id.tvPlusMenu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.layoutAdvanceAction).performClick();
        menu.findViewById(R.id.llCost).performClick();
        // Idling lets the cost dialog open before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog cost = ShadowDialog.getLatestDialog();
        ((EditText) cost.findViewById(R.id.edtNote)).setText("Fan belt");
        ((EditText) cost.findViewById(R.id.edtCost)).setText("5");
        cost.findViewById(R.id.tvSave).performClick();
        // The cost line at position 45 of task-1 must carry the task's group as its business.
        assertEquals(TaskListTest.GROUP, db.syleDorDao().findAtPositionInJob(45, "task-1").uuid_tBusiness);
        // Prev by the title turns to the list's next task.
        chat.findViewById(R.id.ivPrevTask).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) chat.findViewById(R.id.viewPagerJobSlide)).getCurrentItem());
    }

    @Test
    public void anActiveMembersCloseRemovesALinkedAsset() throws Exception {
        seedAssets();
        db.jobDao().insert(TaskListTest.job("task-1", "Leak", "status-Red", 1712345500000L));
        // user-1's membership in the group carries the Active onboard state. The test's name ties
        // the Close action to an active member.
        db.onboardDao().insertAll(new ArrayList<>(List.of(new Onboard(1, "onboard-active", "Active", 0))));
        UserBusiness member = new UserBusiness();
        member.uuid = "ub-2";
        member.uuid_tBusiness = TaskListTest.GROUP;
        member.uuid_tUser = "user-1";
        member.uuid_tOnboard = "onboard-active";
        db.userBusinessDao().insert(member);
        db.jobLinkDao().insertJobLink(new JobLink("link-1", "task-1", "asset-1", TaskListTest.GROUP, REGISTER, 0, 1L, 1L, "user-1", "user-1", 0));
        db.jobLinkDao().insertJobLink(new JobLink("link-2", "task-1", "asset-2", TaskListTest.GROUP, REGISTER, 0, 1L, 1L, "user-1", "user-1", 0));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SyleDorActivity.openJobList(list, new ArrayList<>(List.of("task-1")), 0);
        SyleDorActivity chat = Robolectric.buildActivity(SyleDorActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView assets = chat.findViewById(R.id.rcvAssets);
        // Both links are live, so the asset list must show two rows before Close is tapped.
        waitFor(() -> assets.getChildCount() == 2);

        // The first row's Close removes that asset: its row goes and its link is kept as removed, for the sync.
        String removed = shows(assets.getChildAt(0), "Boiler 1") ? "asset-1" : "asset-2";
        // The uuid was taken from row 0's title beforehand, since row order is not fixed. Close is
        // tapped on that same row.
        assets.getChildAt(0).findViewById(R.id.ivClose).performClick();
        // Waits for the adapter's item count to fall from 2 to 1.
        waitFor(() -> assets.getAdapter().getItemCount() == 1);
        JobLink link = db.jobLinkDao().findLink("task-1", removed);
        assertEquals(1, link.deleted);
        assertEquals(1, link.syncStatus);
    }

    /**
     * Depth-first search that returns the first MaterialButton in the tree, the view itself
     * included, or null if there is none. Children are visited in index order.
     */
    static View button(View view) {
        if (view instanceof com.google.android.material.button.MaterialButton) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when this view or any descendant is a TextView, edit fields included, whose text equals
     * the given text exactly, case and spaces included. The tests use it to tell rows apart by
     * title.
     */
    static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
