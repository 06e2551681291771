/*
 * Robolectric tests that drive the group's task list, the group picker, the camera, the chat, the
 * task details and the tag dialogs by taps and touch events, then check the Room rows, the bodies
 * and actions the server rule recorded, and the screens' state. Before each test, setUp signs a
 * user in and seeds one group and a plan through TaskListTest. Shared helpers open the screens in
 * the order a user reaches them (list, then chat, then details), find sheets and dialog rows, and
 * read a tab's titles. Much of the work lands on later main-looper turns or off the main thread,
 * so steps idle the looper or poll with waitFor before asserting.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.AppDatabaseHelper;
import app.dialog.LoadingDialog;
import app.dialog.RequiredTagDialog;
import app.sheets.AddTagsSheet;
import app.sheets.MoreOptionSheet;
import app.syledor.JobDetailFragment;
import app.syledor.TaskDetailsFragment;
import app.syledor.TaskListFragment;
import app.syledor.TaskTagsFragment;
import syledor.ActivityFragment;
import app.util.MediaStorage;
import app.util.PreferenceStore;
import app.sheets.SortByRangeSheet;
import app.sheets.SortOrderBottomSheet;

import gmail.com.snapfixapp.MediaStoreFake;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * What a user does to a group's tasks besides opening and creating them: search, sort and the list
 * view. The group and its tasks are in the local database; the server is the test server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    /**
     * Fixed JSON answers for the jobs_v4 and group_taskcount actions, shared by every test. Single
     * tests add their own answers with server.answer and later read server.body and server.actions
     * to see what the app sent.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}")
            .answer("group_taskcount", "{\"result\":true,\"data\":{\"red\":2,\"amber\":1,\"green\":0}}");
    /**
     * The Robolectric application, used for preferences, permissions, strings and intents.
     */
    private Application app;
    /**
     * The database signIn returns; the seeding writes into it and the assertions read from it.
     */
    private AppDataBase db;

    /**
     * signIn must run first because it supplies the database that seedGroup writes into. The
     * seeded group holds two tasks: the rejected-save tests expect two rows without adding any,
     * while tab 0 of the list shows only one of them.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        TaskListTest.seedPlan(app);
    }

    /**
     * setup() takes the activity through create, start and resume, so it starts loading the group
     * named by the BusinessUUID extra. The titles arrive later, which is why callers wait for
     * them. Each call builds a new activity, which lets a test reopen the group and see what it
     * kept.
     */
    private TaskListingActivity openList() {
        Intent intent = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP);
        return Robolectric.buildActivity(TaskListingActivity.class, intent).setup().get();
    }

    /**
     * Reads the tab fragment's jobs in their current order, so a comparison with a whole list also
     * checks the sort order.
     */
    private static List<String> titles(TaskListingActivity list, int tab) {
        return list.dataManager.getFragment(tab).getJobs().stream().map(Job::getfTitle).collect(Collectors.toList());
    }

    /**
     * Idles the main looper first because the sheet is added by a fragment transaction that a
     * click only posts. If no fragment of the type is attached, get() throws and the test fails at
     * this call.
     */
    private <T> T sheet(TaskListingActivity list, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(list.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void searchingSortingAndSwitchingTheListView() throws Exception {
        // job-3 is status-Red like job-1, so tab 0 holds two titles: Blocked drain and Leaking
        // tap.
        db.jobDao().insert(TaskListTest.job("job-3", "Blocked drain", "status-Red", 1712345900000L));
        // The list view is the account's default (chosen when the company was set up).
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit().putInt("default_list_grid", 1).commit();
        TaskListingActivity list = openList();
        waitFor(() -> titles(list, 0).size() == 2);
        // With the preference set to 1, the list opens as a list rather than a grid.
        assertFalse(list.taskViewModel.isGridView);

        // Search: the field opens and a word keeps the tasks whose title holds it.
        list.binding.filterPanel.searchButton.performClick();
        // Only Leaking tap holds "tap". Filtering is not immediate, hence the wait for one title.
        list.binding.filterPanel.etSearch.setText("tap");
        waitFor(() -> titles(list, 0).size() == 1);
        assertEquals("Leaking tap", titles(list, 0).get(0));
        // Clearing the search brings both tasks back, here in A to Z order (B before L).
        list.binding.filterPanel.clearSearchButton.performClick();
        waitFor(() -> titles(list, 0).size() == 2);
        assertEquals(List.of("Blocked drain", "Leaking tap"), titles(list, 0));

        // Sort: Z to A from the sort sheet.
        list.binding.filterPanel.sortButton.performClick();
        // Z to A puts Leaking tap (L) ahead of Blocked drain (B). The wait polls until the
        // reordered list is in place.
        sheet(list, SortOrderBottomSheet.class).requireView().findViewById(R.id.tvSortByZtoA).performClick();
        waitFor(() -> titles(list, 0).get(0).equals("Leaking tap"));

        // View: the options sheet switches this group to the grid.
        list.findViewById(R.id.ivMenuMore).performClick();
        // The row's id speaks of list view, but its text offers the grid while the list is shown:
        // the label names the view the tap will switch to.
        TextView viewRow = sheet(list, MoreOptionSheet.class).requireView().findViewById(R.id.tvChangeToListView);
        assertEquals(list.getString(R.string.change_to_grid_view), viewRow.getText().toString());
        viewRow.performClick();
        // The view model changes within the click, so no wait is needed.
        assertTrue(list.taskViewModel.isGridView);

        // Both are kept for the group: it opens again sorted Z to A, as a grid.
        TaskListingActivity again = openList();
        waitFor(() -> titles(again, 0).size() == 2);
        assertEquals(List.of("Leaking tap", "Blocked drain"), titles(again, 0));
        assertTrue(again.taskViewModel.isGridView);
    }

    @Test
    public void aRangeKeepsTheTasksOfThatPeriod() throws Exception {
        // 3 × 86,400,000 ms = 259,200,000 ms, so job-3 is 72 hours old: inside a week, outside 24
        // hours.
        long now = System.currentTimeMillis();
        db.jobDao().insert(TaskListTest.job("job-3", "Blocked drain", "status-Red", now - 3 * 86_400_000L));
        TaskListingActivity list = openList();
        // Both tasks show until a range is chosen.
        waitFor(() -> titles(list, 0).size() == 2);

        list.binding.filterPanel.sortRangeButton.performClick();
        View range = sheet(list, SortByRangeSheet.class).requireView();
        // The sheet's title and its 24-hour label are checked against the string resources.
        assertEquals(list.getString(R.string.task_view_mode), ((TextView) range.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(list.getString(R.string.btn_twenty_four_hours), ((TextView) range.findViewById(R.id.tv24)).getText().toString());
        // After the week range only Blocked drain is left, so job-1's seeded date must lie more
        // than a week back.
        range.findViewById(R.id.llWeek).performClick();
        waitFor(() -> titles(list, 0).size() == 1);
        assertEquals("Blocked drain", titles(list, 0).get(0));

        list.binding.filterPanel.sortRangeButton.performClick();
        // Twenty-four hours drops job-3 as well (72 hours old), leaving the tab empty.
        sheet(list, SortByRangeSheet.class).requireView().findViewById(R.id.ll24).performClick();
        waitFor(() -> titles(list, 0).isEmpty());
    }

    /** Taps the row of the named group in a group list. */
    static void pickGroup(RecyclerView groups, String name) {
        // Measuring and laying out the RecyclerView makes it bind view holders. Without this,
        // findViewHolderForAdapterPosition returns null. Rows that fall outside the 1000 × 2000
        // area get no holder, and reading itemView then fails with a NullPointerException.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            View row = groups.findViewHolderForAdapterPosition(i).itemView;
            // getText returns a CharSequence, so contentEquals compares the characters rather than
            // calling String.equals on a possibly different type.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvGroupName)).getText())) {
                // The click goes to the llGroup view inside the row, not to the row itself.
                row.findViewById(R.id.llGroup).performClick();
                return;
            }
        }
        // Reached only when no row carries the name, which fails the test with that name in the
        // message.
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void aPhotoTakenFromHomeBecomesATaskOfTheGroupPicked() throws Exception {
        // Location, camera, audio and storage are granted in advance so the screens' permission
        // checks pass without a request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The home sends a user of no company to create one: the group's company is stored.
        TaskListTest.seedCompany(db);
        // A settings row for the group is stored alongside the company before the home screen
        // opens.
        SettingsBusiness settings = groupSettings();
        db.settingsBusinessDao().insert(settings);

        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        // The camera button starts CameraActivity for a result. Idling runs anything the click
        // posted before the started intent is read.
        home.findViewById(R.id.ivCamera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The photo is only a file URI under the cache directory. It reaches the task by way of
        // the result extras Image, job_name and large_text.
        String photo = Uri.fromFile(new File(app.getCacheDir(), "photo-2.jpg")).toString();
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("Image", photo).putExtra("job_name", "Fridge door").putExtra("large_text", ""));

        // Once the camera result is handled, the home screen starts SelectGroupActivity for a
        // result, and that intent is reused to build the picker.
        Intent choice = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectGroupActivity.class.getName(), choice.getComponent().getClassName());
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class, choice).setup().get();
        RecyclerView groups = select.findViewById(R.id.rcvGroup);
        // The group list fills in later, so the wait lasts until the adapter exists with the one
        // group.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        pickGroup(groups, "Kitchen");

        // The new task is found by the title passed back from the camera, among the group's stored
        // tasks.
        Job task = db.jobDao().findByBusiness(TaskListTest.GROUP).stream().filter(j -> "Fridge door".equals(j.getfTitle())).findFirst().get();
        assertEquals(TaskListTest.GROUP, task.getUuid_tBusiness());
        assertEquals("status-Red", task.getUuid_tStatus());
        // The photo URI is queued in the image table as a pending upload.
        assertEquals(photo, db.imageDao().getPending().get(0).getImage());
        // Picking the group finishes the picker and hands the group's name back as BusinessName.
        assertTrue(select.isFinishing());
        assertEquals("Kitchen", shadowOf(select).getResultIntent().getStringExtra("BusinessName"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoRecordedWithTheCameraBecomesATaskWithItsVideo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TaskListingActivity list = openList();
        waitFor(() -> titles(list, 0).size() == 1);
        list.findViewById(R.id.fabCreateTask).performClick();
        // Advances the main looper's clock by six seconds, so that work the create button posted
        // with a delay runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent start = shadowOf(list).getNextStartedActivityForResult().intent;
        // The camera is built from the exact intent the list started, so its result can be
        // delivered back against that intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's own media store keeps a device's rule: a video only under DCIM, Movies or Pictures.
        camera.findViewById(R.id.linearVideo).performClick();
        camera.findViewById(R.id.fabCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first file in the directory. An empty or missing directory fails here with an
        // index error or a null.
        File video = new File(Environment.getExternalStorageDirectory(), MediaStorage.VIDEOS_RELATIVE_PATH).listFiles()[0];
        // The recording decodes to one frame, its thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        // One frame at time 0, which the existing comment calls the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        // The second capture tap stops the recording.
        camera.findViewById(R.id.fabCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result intent that SketchTest.sendFromEditor builds from the camera is delivered to
        // the list with RESULT_OK, as though the camera had returned.
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, SketchTest.sendFromEditor(camera));

        waitFor(() -> titles(list, 0).size() == 2);
        // job-1 was the only task before, so any other uuid is the new one.
        Job task = list.dataManager.getFragment(0).getJobs().stream().filter(j -> !j.getUuid().equals("job-1")).findFirst().get();
        // The clip's uuid is the video file name up to its first dot. For example, a file named
        // abc.mp4 gives abc.
        SyleDor clip = db.syleDorDao().findByUuid(video.getName().substring(0, video.getName().indexOf('.')));
        assertEquals(task.getUuid(), clip.getUuid_tJob());
        // Chat item type "5" is the type the stored video line carries.
        assertEquals("5", clip.getUuid_tChatItemType());
        assertEquals(Uri.fromFile(video).toString(), clip.getFileUrl());
    }

    @Test
    public void aGroupWhosePlanIsFullTakesNoTask() throws Exception {
        // Saves a task count of 10 for parent-1 and selects parent-1, which is enough to make the
        // plan seeded in setUp full for this group.
        new PreferenceStore(app).saveTaskCount("parent-1", 10);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("selected_parent_uuid", "parent-1").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launches from a bare Activity so the start-for-result intent can be read from its shadow
        // and used to build the picker.
        SelectGroupActivity.launch(host, "Fridge door", "", "file:///photo-3.jpg", "", true, true);
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView groups = select.findViewById(R.id.rcvGroup);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        pickGroup(groups, "Kitchen");

        // The paywall warning is shown instead of a task.
        assertEquals(View.VISIBLE, select.findViewById(R.id.llPaywallWarning).getVisibility());
        // The group still has its two seeded tasks.
        assertEquals(2, db.jobDao().findByBusiness(TaskListTest.GROUP).size());
        // The picker stays open, so the user can see the warning.
        assertFalse(select.isFinishing());
    }

    @Test
    public void aTaskWhoseSaveFailsIsReportedAndLeavesNoRows() throws Exception {
        // A settings row exists, so a failed save cannot come from a missing settings row.
        db.settingsBusinessDao().insert(groupSettings());
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("selected_parent_uuid", "parent-1").commit();
        // A caller that passes no description.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null description where the other tests pass an empty string.
        SelectGroupActivity.launch(host, "Fridge door", null, "file:///photo-5.jpg", "", true, true);
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView groups = select.findViewById(R.id.rcvGroup);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        pickGroup(groups, "Kitchen");
        // The error dialog is shown on a later turn of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Html.fromHtml strips any markup in the e_unknown resource, so its plain text can be
        // compared with what the dialog shows.
        assertEquals(Html.fromHtml(select.getString(R.string.e_unknown)).toString(), shownMessage());
        assertFalse(select.isFinishing());
        assertEquals(2, db.jobDao().findByBusiness(TaskListTest.GROUP).size());

        // The user's membership of the group is gone when a tagged task is saved.
        SelectGroupActivity.launch(host, "Fridge door", "", "file:///photo-6.jpg", "", true, true);
        SelectGroupActivity tagged = Robolectric.buildActivity(SelectGroupActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Deleting every tLoc_UserBusiness row removes the user's membership after the picker
        // opened but before the group is chosen.
        db.getOpenHelper().getWritableDatabase().execSQL("delete from tLoc_UserBusiness");
        Tag tag = new Tag();
        tag.setUuid("tag-sink");
        tag.setName("Sink");
        // onBusinessSelected is called directly with a one-tag list, so the save goes through the
        // tagged path.
        tagged.onBusinessSelected(db.businessDao().getByUuid(TaskListTest.GROUP), new java.util.ArrayList<>(List.of(tag)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Html.fromHtml(select.getString(R.string.e_unknown)).toString(), shownMessage());
        // No task is left behind, and no image waits for upload either.
        assertEquals(2, db.jobDao().findByBusiness(TaskListTest.GROUP).size());
        assertTrue(db.imageDao().getPending().isEmpty());
    }

    /** The group's people and tags as the download stores them: Bob is assigned to job-1, tagged Sink. */
    private void seedPeopleAndTags() {
        // Writes the rows through AppDatabaseHelper.insertTableData from a Gson-parsed
        // AllTableData: users Ann and Bob, Bob's membership ub-2, headings h1 Location, h2 Asset
        // and h3 Category, location tags Sink and Hall, job-1 tagged Sink, and Bob assigned to
        // job-1. Neither h2 nor h3 has a tag, so tests that need assets or labels insert Pump or
        // Leak themselves.
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{"
                + "\"tPri_User\":[{\"uuid\":\"user-1\",\"fName\":\"Ann\",\"fMobile\":0,\"fCountryCode\":0},"
                + "{\"uuid\":\"user-2\",\"fName\":\"Bob\",\"fMobile\":0,\"fCountryCode\":0}],"
                + "\"tPri_UserBusiness\":[{\"uuid\":\"ub-2\",\"uuid_tBusiness\":\"group-1\",\"uuid_tUser\":\"user-2\",\"fName\":\"Bob\"}],"
                + "\"tPri_TagHeader\":[{\"uuid\":\"h1\",\"uuid_tBusiness\":\"group-1\",\"fName\":\"Location\"},"
                + "{\"uuid\":\"h2\",\"uuid_tBusiness\":\"group-1\",\"fName\":\"Asset\"},"
                + "{\"uuid\":\"h3\",\"uuid_tBusiness\":\"group-1\",\"fName\":\"Category\"}],"
                + "\"tPri_Tag\":[{\"uuid\":\"tag-sink\",\"uuid_tTagHeader\":\"h1\",\"uuid_tBusiness\":\"group-1\",\"fName\":\"Sink\",\"fVisible\":true},"
                + "{\"uuid\":\"tag-hall\",\"uuid_tTagHeader\":\"h1\",\"uuid_tBusiness\":\"group-1\",\"fName\":\"Hall\",\"fVisible\":true}],"
                + "\"tPri_JobTag\":[{\"uuid\":\"jt-1\",\"uuid_tJob\":\"job-1\",\"uuid_tTag\":\"tag-sink\",\"uuid_tBusiness\":\"group-1\"}],"
                + "\"tPri_JobUserAssigned\":[{\"uuid\":\"jua-1\",\"uuid_tJob\":\"job-1\",\"uuid_tUser\":\"user-2\",\"uuid_tBusiness\":\"group-1\"}]}",
                AllTableData.class), true);
    }

    /** Opens job-1's chat from the list. */
    private JobDetailFragment openChat() throws Exception {
        // Tab 0 shows only job-1 here, so item 0 is job-1.
        TaskListingActivity list = openList();
        waitFor(() -> titles(list, 0).size() == 1);
        TaskListFragment red = list.dataManager.getFragment(0);
        // The item click is called directly with a null view. The list then starts the chat as a
        // plain activity, read with getNextStartedActivity.
        red.onItemClick(null, 0, red.getJobs().get(0));
        return openChat(shadowOf(list).getNextStartedActivity());
    }

    /** Opens the chat the list's tap started. */
    private JobDetailFragment openChat(Intent started) throws Exception {
        // The page is created after setup returns, so the wait lasts until a JobDetailFragment is
        // attached and has its view.
        SyleDorActivity chat = Robolectric.buildActivity(SyleDorActivity.class, started).setup().get();
        waitFor(() -> chat.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof JobDetailFragment && f.getView() != null));
        return (JobDetailFragment) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JobDetailFragment).findFirst().get();
    }

    /** Opens job-1's chat from the list, then the task's details from the chat. */
    private TaskDetailsActivity openDetails() throws Exception {
        JobDetailFragment page = openChat();
        // Starting from the chat's fragment records the intent on the fragment's activity, which
        // is where the next line reads it.
        TaskDetailsActivity.startForResult(page, false, "job-1");
        return Robolectric.buildActivity(TaskDetailsActivity.class, shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Returns the view of the first attached fragment of the type. For ActivityFragment that view
     * is the RecyclerView itself, as the cast below shows.
     */
    private static View tab(TaskDetailsActivity details, Class<?> type) {
        return details.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * The same measure and layout as in pickGroup, so each row has a holder. Rows outside 1000 ×
     * 2000 would have none and end the loop with a NullPointerException.
     */
    private static List<String> rowTexts(RecyclerView rows, int textId) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aTasksDetailsShowWhoWorksOnItAndItsTags() throws Exception {
        // The last-viewed action is answered with Bob, so the details list one viewer.
        server.answer("read_jobs_last_viewed", "{\"result\":true,\"data\":[{\"user_uuid\":\"user-2\",\"fFirstName\":\"Bob\","
                + "\"fLastName\":\"Stone\",\"user_name\":\"Bob Stone\",\"last_viewed_ts\":1712345800000}]}");
        Job job = db.jobDao().getByUuid("job-1");
        // Sets the creator and stores the row again. The details' Created by then shows Ann, the
        // signed-in user's name.
        job.uuid_tUser_CreatedBy = TaskListTest.USER;
        db.jobDao().insert(job);
        seedPeopleAndTags();
        long ts = System.currentTimeMillis();
        // One chat line of type "1" from Ann's membership ub-1 with text "Tap fixed", so the
        // activity tab has a line to show.
        db.syleDorDao().insert(new SyleDor("chat-1", "job-1", "ub-1", "Ann", "1", "Tap fixed", "", "", true, ts, false, ts, ts,
                TaskListTest.USER, TaskListTest.USER, 0, TaskListTest.GROUP));
        TaskDetailsActivity details = openDetails();

        // The first tab, the task's activity: its header item, then the chat's items.
        RecyclerView activity = (RecyclerView) tab(details, ActivityFragment.class);
        // Two items: the task's header at position 0 and the chat line at position 1.
        waitFor(() -> activity.getAdapter().getItemCount() == 2);
        activity.measure(0, 0);
        activity.layout(0, 0, 1000, 2000);
        // The chat row shows the sender's name, then the text.
        assertEquals("Ann Tap fixed", ((TextView) activity.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        View info = tab(details, TaskDetailsFragment.class);
        assertEquals("Leaking tap", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Kitchen", ((TextView) info.findViewById(R.id.tvGroupName)).getText().toString());
        assertEquals("Ann", ((TextView) info.findViewById(R.id.tvCreatedBy)).getText().toString());
        RecyclerView assigned = info.findViewById(R.id.rcvAssignUser);
        // Bob is the one assigned user from the seeded rows.
        assertEquals(1, assigned.getAdapter().getItemCount());
        RecyclerView viewed = info.findViewById(R.id.rcvListLastViewed);
        waitFor(() -> viewed.getAdapter() != null && viewed.getAdapter().getItemCount() == 1);
        // The request body names job-1, so the viewers are fetched for this task.
        assertTrue(server.body("read_jobs_last_viewed").contains("job-1"));

        RecyclerView tags = tab(details, TaskTagsFragment.class).findViewById(R.id.rcvTagList);
        waitFor(() -> tags.getAdapter() != null);
        // Only Sink is linked to job-1, so Hall is not listed.
        assertEquals(List.of("Sink"), rowTexts(tags, R.id.tvName));
    }

    /** job-1's row for this tag, changed for the sync, and the one chat line that told it ("15" taken off, "14" added). */
    private void assertTagChange(String tag, String name, boolean takenOff) {
        // isDeleted gives the direction of the change, and sync status 1 marks the row as changed
        // for the sync.
        JobTag jobTag = db.jobTagDao().getJobTag("job-1", tag);
        assertEquals(takenOff, jobTag.isDeleted());
        assertEquals(1, jobTag.getSyncStatus());
        List<SyleDor> told = db.syleDorDao().findByJobAndUser("job-1", takenOff ? "15" : "14");
        assertEquals(1, told.size());
        // The line's text ends with the verb and the tag's name, for example "removed: Sink".
        assertTrue(told.get(0).getText().endsWith((takenOff ? "removed: " : "added: ") + name));
    }

    @Test
    public void aTagTakenOffInTheDetailsIsStoredAndToldToTheChat() throws Exception {
        seedPeopleAndTags();
        TaskDetailsActivity details = openDetails();
        RecyclerView tags = tab(details, TaskTagsFragment.class).findViewById(R.id.rcvTagList);
        waitFor(() -> tags.getAdapter() != null && rowTexts(tags, R.id.tvName).equals(List.of("Sink")));
        // The remove icon asks first, and the dialog's positive button confirms the removal.
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The removal's writes finish on a later looper turn.
        shadowOf(Looper.getMainLooper()).idle();
        assertTagChange("tag-sink", "Sink", true);
        // The adapter drops the row once it is removed.
        assertEquals(0, tags.getAdapter().getItemCount());

        // Going back returns RESULT_OK with the one removed tag in removeTagList.
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(1, ((List<?>) shadowOf(details).getResultIntent().getSerializableExtra("removeTagList")).size());
    }

    /** Holds the record button for a few seconds, while the microphone fills the recording, then lets go. */
    private static void recordVoice(TaskListingActivity list) throws Exception {
        // A long click starts the recording, and three idle seconds pass for it.
        View record = list.binding.recordButton;
        record.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The private field recordFile is read by reflection, so renaming that field breaks this
        // helper.
        Field recording = TaskListingActivity.class.getDeclaredField("recordFile");
        recording.setAccessible(true);
        // Eight bytes are written into the recording, so the file is not empty when the recording
        // ends.
        Files.write(((File) recording.get(list)).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Lifting the finger (ACTION_UP) is what ends the recording and hands it on.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aVoiceTaskIsTitledByTheAiServer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreFake.install();
        // The voice upload is answered with a transcript, an AI title and the uploaded file's URL.
        server.answer("upload_voice_task_file", "{\"result\":true,\"data\":{\"transcript\":\"The fridge door does not close\","
                + "\"fTitle\":\"Fridge door will not close\",\"fImage\":\"\",\"file_url\":\"https://files.test/voice-1.m4a\"}}");
        TaskListingActivity list = openList();
        waitFor(() -> titles(list, 0).size() == 1);
        recordVoice(list);

        // The task gets the AI title once the upload's answer is stored, hence the wait for that
        // title.
        waitFor(() -> titles(list, 0).contains("Fridge door will not close"));
        // "Creating your new voice task…" was shown, and is gone once the task has its AI title.
        Dialog creating = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).findFirst().get();
        assertFalse(creating.isShowing());
        Job voice = db.jobDao().findByBusiness(TaskListTest.GROUP).stream()
                .filter(j -> "Fridge door will not close".equals(j.getfTitle())).findFirst().get();
        assertEquals("The fridge door does not close", voice.getTranscriptValueAI());
        // titleGenAI 1 marks the title as made by the AI server.
        assertEquals(1, voice.titleGenAI);
        // The voice note is the one chat line of type "37", and it points at the uploaded URL.
        List<SyleDor> notes = db.syleDorDao().findByJobAndUser(voice.getUuid(), "37");
        assertEquals(1, notes.size());
        assertEquals("https://files.test/voice-1.m4a", notes.get(0).getFileUrl());
        assertTrue(server.actions.contains("upload_voice_task_file"));
    }

    @Test
    public void offlineAVoiceTaskKeepsItsRecordingForLater() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreFake.install();
        TaskListingActivity list = openList();
        waitFor(() -> titles(list, 0).size() == 1);
        // Clearing the active network makes the app see no connection.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        recordVoice(list);

        // The new task's chat opens, its recording kept for the sync to send.
        waitFor(() -> db.jobDao().findByBusiness(TaskListTest.GROUP).size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the list opens the new task's chat for a result.
        assertEquals(SyleDorActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Job voice = db.jobDao().findByBusiness(TaskListTest.GROUP).stream()
                .filter(j -> j.getfTitle().startsWith("Voice task : ")).findFirst().get();
        // It is in the group's list as well, for when the user comes back to it.
        waitFor(() -> titles(list, 0).contains(voice.getfTitle()));
        List<SyleDor> notes = db.syleDorDao().findByJobAndUser(voice.getUuid(), "37");
        assertEquals(1, notes.size());
        // The note waits with sync status 1, and the .m4a file is queued as a pending "voice"
        // image.
        assertEquals(1, notes.get(0).getSyncStatus());
        assertTrue(db.imageDao().getPending().stream().anyMatch(i -> "voice".equals(i.getType()) && i.getImage().endsWith(".m4a")));
        // No upload was attempted while offline.
        assertFalse(server.actions.contains("upload_voice_task_file"));
    }

    /** The group's settings row. */
    private static SettingsBusiness groupSettings() {
        // Only the uuid and the group are set. Tests set fTag1Required or fJobTagBucketLimit on
        // the copy before inserting it.
        SettingsBusiness settings = new SettingsBusiness();
        settings.uuid = "settings-1";
        settings.uuid_tBusiness = TaskListTest.GROUP;
        return settings;
    }

    @Test
    public void aGroupThatRequiresATagAsksForOneBeforeTheTask() throws Exception {
        seedPeopleAndTags();
        SettingsBusiness settings = groupSettings();
        // fTag1Required makes picking the group ask for a tag first.
        settings.fTag1Required = true;
        db.settingsBusinessDao().insert(settings);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("selected_parent_uuid", "parent-1").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectGroupActivity.launch(host, "Fridge door", "", "file:///photo-4.jpg", "", true, true);
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView groups = select.findViewById(R.id.rcvGroup);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        pickGroup(groups, "Kitchen");

        // Sent without a tag: the dialog stays and no task is made.
        RequiredTagDialog required = (RequiredTagDialog) ShadowDialog.getLatestDialog();
        assertTrue(required.isShowing());
        required.findViewById(R.id.btnSubmit).performClick();
        // One second of idling gives any posted dismissal or save time to happen before checking
        // that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(required.isShowing());
        assertEquals(2, db.jobDao().findByBusiness(TaskListTest.GROUP).size());
        assertFalse(select.isFinishing());
    }

    /** Taps the chat's tag button, then a heading's row in the sheet; gives that heading's dialog once its tags are read. */
    private static Dialog tagDialog(JobDetailFragment chat, int row) throws Exception {
        // The tag button adds an AddTagsSheet to the chat's child fragment manager under its
        // simple class name, once the looper is idled.
        chat.requireView().findViewById(R.id.tvAddTags).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddTagsSheet sheet = (AddTagsSheet) chat.getChildFragmentManager().findFragmentByTag(AddTagsSheet.class.getSimpleName());
        // Tapping a heading's row opens that heading's tag dialog, the latest dialog.
        sheet.requireView().findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog reads its tags off the main thread and hides progressBarLoading once they are
        // read. Rows looked up earlier could be missing.
        waitFor(() -> dialog.findViewById(R.id.progressBarLoading).getVisibility() == View.GONE);
        return dialog;
    }

    /** The row a tap ticks, of the dialog's tag with this name. */
    private static View tagRow(Dialog dialog, String name) {
        // The decor view is laid out at 1080 pixels wide and up to 1920 high, so the dialog's rows
        // have positions and sizes.
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the name, ignoring case. The
        // filter therefore keeps only a tvName whose text is exactly the name.
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // The row is the name's parent, which holds the checkbox.
        return (View) found.stream().filter(v -> v.getId() == R.id.tvName && ((TextView) v).getText().toString().equals(name))
                .findFirst().get().getParent();
    }

    private static String shownMessage() {
        // Reads android.R.id.message from the latest dialog. It fails with a null if that dialog
        // has no such view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aTagPickedInTheChatIsStoredToldToTheChatAndSynced() throws Exception {
        seedPeopleAndTags();
        JobDetailFragment chat = openChat();
        Dialog locations = tagDialog(chat, R.id.llLocation);
        assertEquals("Location", ((TextView) locations.findViewById(R.id.tvSubTitle)).getText().toString());
        // Hall is not on job-1 yet, so this tap ticks it, and the positive button saves it.
        tagRow(locations, "Hall").performClick();
        locations.findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTagChange("tag-hall", "Hall", false);
        // The task row itself is also marked for the sync.
        assertEquals(1, db.jobDao().getByUuid("job-1").getSyncStatus());
        RecyclerView lines = chat.requireView().findViewById(R.id.rcvChat);
        // The chat's list is read again off the main thread: wait until its last row shows the line.
        waitFor(() -> {
            // The item count and layout are re-read on every poll, since the adapter may be
            // replaced or refilled between polls.
            int count = lines.getAdapter().getItemCount();
            lines.measure(0, 0);
            lines.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder row = count == 0 ? null : lines.findViewHolderForAdapterPosition(count - 1);
            return row != null && row.itemView instanceof TextView
                    && "Ann added: Hall".equals(((TextView) row.itemView).getText().toString());
        });

        // Starts the sync service by hand and waits up to 3000 for its running flag to clear
        // before reading what it sent.
        Robolectric.buildService(DataSyncService.class, new Intent(app, DataSyncService.class)).create().startCommand(0, 1);
        waitFor(() -> !DataSyncService.running, 3000);
        // The job-tag upload carries the new Hall link.
        assertTrue(server.body("save_pri_job_tag").contains("tag-hall"));
    }

    @Test
    public void aTagAlreadyOnTheTaskIsTickedComesOffWhenUntickedAndALockedTaskKeepsItsTags() throws Exception {
        seedPeopleAndTags();
        JobDetailFragment chat = openChat();
        // Cancel keeps the task's tags as they were.
        Dialog locations = tagDialog(chat, R.id.llLocation);
        // Sink, already on job-1, opens ticked.
        assertTrue(((CheckBox) tagRow(locations, "Sink").findViewById(R.id.cbSelected)).isChecked());
        tagRow(locations, "Hall").performClick();
        locations.findViewById(R.id.tvNegativeBtn).performClick();
        // Cancel leaves no job-1 row for Hall at all, not even a deleted one.
        assertEquals(null, db.jobTagDao().getJobTag("job-1", "tag-hall"));

        Dialog again = tagDialog(chat, R.id.llLocation);
        // Unticking Sink and confirming records the removal.
        tagRow(again, "Sink").performClick();
        again.findViewById(R.id.tvPositiveBtn).performClick();
        assertTagChange("tag-sink", "Sink", true);

        long ts = System.currentTimeMillis();
        // An asset (h2) and a label (h3) tag so the locked task has rows in those dialogs.
        db.tagDao().insertOrUpdate(new Tag("tag-pump", "h2", "Pump", true, false, ts, ts, "user-2", "user-2", 0, "group-1"));
        db.tagDao().insertOrUpdate(new Tag("tag-leak", "h3", "Leak", true, false, ts, ts, "user-2", "user-2", 0, "group-1"));
        Job job = db.jobDao().getByUuid("job-1");
        // Locks job-1 and stores the row again for the next chat to read.
        job.fLocked = true;
        db.jobDao().insert(job);
        // The list's tap opens the chat again, which reads the locked task.
        JobDetailFragment lockedChat = openChat(chat.requireActivity().getIntent());
        Dialog locked = tagDialog(lockedChat, R.id.llLocation);
        // A locked task's rows do not take clicks, and the add button is disabled.
        assertFalse(tagRow(locked, "Hall").isClickable());
        assertFalse(locked.findViewById(R.id.fabAdd).isEnabled());
        // Nor does a tap on an asset's or a label's name tick it.
        View asset = tagRow(tagDialog(lockedChat, R.id.llAssets), "Pump");
        // A raw touch on the name is used here, since performClick on a row that is not clickable
        // would not show how a real finger acts.
        touchName(asset);
        assertFalse(((CheckBox) asset.findViewById(R.id.cbSelected)).isChecked());
        View label = tagRow(tagDialog(lockedChat, R.id.llLabel), "Leak");
        touchName(label);
        assertFalse(((CheckBox) label.findViewById(R.id.cbSelected)).isChecked());
    }

    /** A finger on the name in a tag's row, as the device delivers it. */
    private static void touchName(View row) {
        View name = row.findViewById(R.id.tvName);
        // The centre of the name view, from its position within its parent, used for both events.
        float x = name.getLeft() + name.getWidth() / 2f;
        float y = name.getTop() + name.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later, at the same point, as a tap arrives. Idling afterwards runs
        // any click the pair posts.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tagsMadeAndTicksChangedInADialogOutlastAGroupChange() throws Exception {
        seedPeopleAndTags();
        long ts = System.currentTimeMillis();
        // Pump under h2 and Leak under h3 give the asset and label dialogs one row each.
        db.tagDao().insertOrUpdate(new Tag("tag-pump", "h2", "Pump", true, false, ts, ts, "user-2", "user-2", 0, "group-1"));
        db.tagDao().insertOrUpdate(new Tag("tag-leak", "h3", "Leak", true, false, ts, ts, "user-2", "user-2", 0, "group-1"));
        SettingsBusiness settings = groupSettings();
        // A limit of 5 leaves room for a new asset tag.
        settings.fJobTagBucketLimit = 5;
        db.settingsBusinessDao().insert(settings);
        JobDetailFragment chat = openChat();
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcasts =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app);

        // Assets: a tick and a new tag, then the group changes elsewhere (a tag added), then Done.
        Dialog assets = tagDialog(chat, R.id.llAssets);
        tagRow(assets, "Pump").performClick();
        // Creating Valve while the dialog is open, before Done.
        assets.findViewById(R.id.fabAdd).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.edtTitle)).setText("Valve");
        create.findViewById(R.id.tvPositiveBtn).performClick();
        // Fan is added outside the dialog, and the group_data_change broadcast makes the open
        // dialog read the group again.
        db.tagDao().insertOrUpdate(new Tag("tag-fan", "h2", "Fan", true, false, ts, ts, "user-2", "user-2", 0, "group-1"));
        broadcasts.sendBroadcast(new Intent("group_data_change"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the refresh the new Fan is unticked, while the unsaved Pump and Valve ticks are
        // kept.
        assertFalse(((CheckBox) tagRow(assets, "Fan").findViewById(R.id.cbSelected)).isChecked());
        assertTrue(((CheckBox) tagRow(assets, "Pump").findViewById(R.id.cbSelected)).isChecked());
        assertTrue(((CheckBox) tagRow(assets, "Valve").findViewById(R.id.cbSelected)).isChecked());
        // Done stores the links for both Pump and Valve.
        assets.findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(db.jobTagDao().getJobTag("job-1", "tag-pump").isDeleted());
        // Valve's uuid is made by the app, so it is found by name under h2.
        Tag valve = db.tagDao().getByHeader("h2").stream().filter(t -> t.getName().equals("Valve")).findFirst().get();
        assertFalse(db.jobTagDao().getJobTag("job-1", valve.getUuid()).isDeleted());

        // Labels and locations keep their changed ticks the same way.
        Dialog labels = tagDialog(chat, R.id.llLabel);
        tagRow(labels, "Leak").performClick();
        Dialog locations = tagDialog(chat, R.id.llLocation);
        tagRow(locations, "Sink").performClick();
        broadcasts.sendBroadcast(new Intent("group_data_change"));
        shadowOf(Looper.getMainLooper()).idle();
        // Leak stays ticked and Sink stays unticked after both dialogs are refreshed.
        assertTrue(((CheckBox) tagRow(labels, "Leak").findViewById(R.id.cbSelected)).isChecked());
        assertFalse(((CheckBox) tagRow(locations, "Sink").findViewById(R.id.cbSelected)).isChecked());
    }

    @Test
    public void aTagMadeInTheDialogAndARenamedHeadingAreStoredWithinTheGroupsLimits() throws Exception {
        seedPeopleAndTags();
        SettingsBusiness settings = groupSettings();
        // A limit of 2 per heading. Locations already hold Sink and Hall.
        settings.fJobTagBucketLimit = 2;
        db.settingsBusinessDao().insert(settings);
        UserBusiness member = db.userBusinessDao().findByUuid("ub-1");
        // perBusSettingsEditTagHeading lets this member rename headings, which shows the edit icon
        // used below.
        member.perBusSettingsEditTagHeading = true;
        db.userBusinessDao().insert(member);
        JobDetailFragment chat = openChat();

        // Assets: a new tag starts ticked; the same name again (other case, spaces) is refused.
        Dialog assets = tagDialog(chat, R.id.llAssets);
        assets.findViewById(R.id.fabAdd).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.edtTitle)).setText("Pump");
        create.findViewById(R.id.tvPositiveBtn).performClick();
        assets.findViewById(R.id.fabAdd).performClick();
        Dialog twice = ShadowDialog.getLatestDialog();
        ((TextView) twice.findViewById(R.id.edtTitle)).setText("pump ");
        twice.findViewById(R.id.tvPositiveBtn).performClick();
        assertEquals(app.getString(R.string.e_tag_exists), shownMessage());
        // The refused create dialog stays open until it is cancelled.
        assertTrue(twice.isShowing());
        twice.findViewById(R.id.tvNegativeBtn).performClick();
        assets.findViewById(R.id.tvPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pump is the only tag under h2, so it is the first.
        Tag pump = db.tagDao().getByHeader("h2").get(0);
        assertEquals("Pump", pump.getName());
        // Sync status 1 on the new tag, and it is linked to job-1.
        assertEquals(1, pump.getSyncStatus());
        assertFalse(db.jobTagDao().getJobTag("job-1", pump.getUuid()).isDeleted());

        // Locations already hold the group's two tags: no third.
        Dialog locations = tagDialog(chat, R.id.llLocation);
        locations.findViewById(R.id.fabAdd).performClick();
        // With two location tags at a limit of 2, the add button only shows e_tags_limit.
        assertEquals(app.getString(R.string.e_tags_limit), shownMessage());
        locations.findViewById(R.id.tvNegativeBtn).performClick();

        // The label heading is renamed from its dialog; over 20 letters is refused.
        Dialog labels = tagDialog(chat, R.id.llLabel);
        // The edit icon is visible because of the member's heading permission.
        assertEquals(View.VISIBLE, labels.findViewById(R.id.imgEditTitle).getVisibility());
        labels.findViewById(R.id.imgEditTitle).performClick();
        Dialog title = ShadowDialog.getLatestDialog();
        ((TextView) title.findViewById(R.id.edtTitle)).setText("Kind of work to be done");
        title.findViewById(R.id.tvPositiveBtn).performClick();
        assertEquals(app.getString(R.string.tag_header_limit_error), shownMessage());
        assertTrue(title.isShowing());
        ((TextView) title.findViewById(R.id.edtTitle)).setText("Trade");
        title.findViewById(R.id.tvPositiveBtn).performClick();
        // The label dialog edits h3, which the seeded rows name Category. Its new name is stored
        // with sync status 1 and shown at once as the subtitle.
        TagHeader heading = db.tagHeaderDao().getByUuid("h3");
        assertEquals("Trade", heading.getName());
        assertEquals(1, heading.getSyncStatus());
        assertEquals("Trade", ((TextView) labels.findViewById(R.id.tvSubTitle)).getText().toString());
    }

    @Test
    public void aNewImageTextReplacesTheOldOneInTheTasksSearchText() throws Exception {
        // The search text joins the title, an empty middle part and the image text with commas,
        // giving "Leak,,WET FLOOR".
        Job job = TaskListTest.job("job-9", "Leak", "status-Red", 1712345900000L);
        job.setfLargeTextTitle("WET FLOOR");
        job.setSearchText("Leak,,WET FLOOR");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup is built on a bare activity's decor view with nulls for the arguments this
        // test does not need.
        app.dialog.ImagePopup popup = new app.dialog.ImagePopup(screen, screen.getWindow().getDecorView(), null, null,
                db.userBusinessDao().findByUuid("ub-1"), job, null);
        // A new large_text replaces only the image-text part. The title and the empty middle part
        // stay.
        popup.updateFromIntent(new Intent().putExtra("large_text", "MIND THE STEP"));
        assertEquals("Leak,,MIND THE STEP", job.getSearchText());
    }

    @Test
    public void aTagDialogClosedWithBackNoLongerFollowsTheGroupsChanges() throws Exception {
        seedPeopleAndTags();
        JobDetailFragment chat = openChat();
        // The seeded h3 has no tags, so the label dialog opens with no rows.
        Dialog labels = tagDialog(chat, R.id.llLabel);
        android.view.ViewGroup rows = labels.findViewById(R.id.linearTags);
        assertEquals(0, rows.getChildCount());
        // Back closes the dialog.
        labels.onBackPressed();
        assertFalse(labels.isShowing());

        // A label made for the group elsewhere, and the group change that announces it.
        long ts = System.currentTimeMillis();
        // Leak under h3 would add a row to a dialog that still followed the group.
        db.tagDao().insertOrUpdate(new Tag("tag-leak", "h3", "Leak", true, false, ts, ts, "user-2", "user-2", 0, "group-1"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("group_data_change"));
        shadowOf(Looper.getMainLooper()).idle();
        // The closed dialog still has no rows after the broadcast, so it no longer reacts to
        // group_data_change.
        assertEquals(0, rows.getChildCount());
    }
}
