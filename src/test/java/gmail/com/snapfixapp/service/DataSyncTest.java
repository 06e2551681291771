/*
 * Exercises the upload of local changes under Robolectric. Rows and media saved in the Room
 * database with syncStatus 1 go through DataSyncService. The tests then read back what the server
 * stored and the syncStatus each row was left with: 0 once sent, 1 when left for a later pass, 3
 * for media set aside. All three save_pri_* actions go to save(). It records each batch in saves
 * and each row in stored, and two volatile flags make it answer 401 or report every row failed.
 * Other tests cover DataSyncWork's network constraint, token refresh, media sent to file storage,
 * NetworkChangeReceiver, and SyncManager's pull. setUp signs in, stores a refresh token, and
 * clears the static running flag.
 */
package gmail.com.snapfixapp.service;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.sync.SyncManager;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.MyApplication;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.SketchTest;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The upload of local changes (DataSyncService) as the app starts it: a screen's startDataSync
 * queues DataSyncWork, which waits for a network connection and then starts the service; the
 * service sends each table's unsynced rows to its save_pri_* call and marks them synced. The
 * server is a local stand-in that keeps the rows it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSyncTest {
    /** save_pri_* action -> every row the server received for it. */
    private final Map<String, List<JSONObject>> stored = new ConcurrentHashMap<>();
    /** One entry per save call: the action and its batch size. */
    private final List<String> saves = new CopyOnWriteArrayList<>();
    /** When set, the server takes only the access token its refresh hands out. */
    private volatile boolean firstTokenExpired;
    /** When set, the server reports every row of a save as failed. */
    private volatile boolean refuseRows;
    /**
     * refresh_token always hands out access-2, and save_image always reports success with a file
     * address. The three row-save actions share save().
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("refresh_token", "{\"result\":true,\"access_token\":\"access-2\"}")
            .answer("save_image", "{\"success\":\"1\",\"status\":\"1\",\"message\":\"uploaded\",\"image_url\":\"http://127.0.0.1/files/photo-1.jpg\"}")
            .answer("save_pri_job", this::save)
            .answer("save_pri_job_user", this::save)
            .answer("save_pri_job_chat", this::save);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn("user-1");
        // A refresh token is stored under the key RefreshToken, so the refresh in the
        // expired-token test has one to send.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("RefreshToken", "refresh-1").commit();
        // running is static; the tests wait for it to turn false, so a value from an earlier test
        // would break that wait.
        DataSyncService.running = false;
    }

    /** The server's save_pri_* call: keeps the rows it is sent and counts them in its answer. */
    private MockResponse save(RecordedRequest request, String body) {
        // Takes the text after the last "action=" up to the next & or /. For example,
        // "/api?action=save_pri_job&v=1" gives "save_pri_job".
        String action = request.getPath().replaceAll(".*action=", "").split("[&/]")[0];
        // Only requests still carrying access-1 are refused. Once the client sends the refreshed
        // access-2, saves go through.
        if (firstTokenExpired && "Bearer access-1".equals(request.getHeader("Authorization"))) {
            return new MockResponse().setResponseCode(401);
        }
        try {
            // A body without insert_data throws and ends in the 500 below.
            JSONArray rows = new JSONObject(body).getJSONArray("insert_data");
            // Recorded before the refuse check, so refused batches still count as attempts.
            saves.add(action + ":" + rows.length());
            JSONObject reply = new JSONObject().put("result", true).put("message", "saved")
                    .put("totalRecordCount", rows.length());
            // Every row is reported failed and none is stored.
            if (refuseRows) {
                return new MockResponse().setBody(reply.put("insertFailedRecordCount", rows.length()).toString());
            }
            List<JSONObject> table = stored.computeIfAbsent(action, a -> new CopyOnWriteArrayList<>());
            for (int i = 0; i < rows.length(); i++) {
                table.add(rows.getJSONObject(i));
            }
            // Reports all rows inserted, which the service takes as the batch being synced.
            return new MockResponse().setBody(reply.put("insertedRecordCount", rows.length()).toString());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    @Test
    public void taskSavedOfflineIsUploadedWhenTheNetworkReturns() throws Exception {
        // WorkManager as the app's start would set it up, running its work on the calling thread.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // Replaces the WorkManager singleton for this test; the finally block clears it so other
        // tests don't inherit it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        try {
            // Offline before the sync is asked for, so the work's network constraint is unmet.
            setOnline(false);
            AppDataBase.Companion.getInstance().jobDao().insert(job("job-1"));

            // A screen asks for a sync; offline, the work waits for its network constraint.
            BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).create().get();
            screen.startDataSync();
            // The work is found by its tag, the DataSyncWork class name.
            WorkInfo work = WorkManager.getInstance(app).getWorkInfosByTag(DataSyncWork.class.getName()).get().get(0);
            assertEquals(WorkInfo.State.ENQUEUED, work.getState());
            // peek leaves the queue alone; nothing has been started yet.
            assertNull(shadowOf(app).peekNextStartedService());

            // The network comes back: the work runs and starts the upload service.
            setOnline(true);
            // setOnline also calls the registered network callbacks; waitFor then gives the queued
            // work time to run and start the service.
            waitFor(() -> shadowOf(app).peekNextStartedService() != null, 3000);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(DataSyncService.class.getName(), started.getComponent().getClassName());
            runService(started);
            waitFor(() -> !DataSyncService.running, 3000);

            // 0 marks the row as synced.
            assertEquals(0, AppDataBase.Companion.getInstance().jobDao().getByUuid("job-1").getSyncStatus());
            List<JSONObject> jobs = stored.get("save_pri_job");
            assertEquals(1, jobs.size());
            assertEquals("job-1", jobs.get(0).getString("uuid"));
            assertEquals("Leaking tap", jobs.get(0).getString("fTitle"));
        } finally {
            WorkManagerImpl.setDelegate(null);
        }
    }

    @Test
    public void rowsGoInBatchesOf500AndARefusedBatchIsTriedThreeTimesAPass() throws Exception {
        // 501 rows: one full batch of 500 and a second batch of 1.
        List<Job> many = new ArrayList<>();
        for (int i = 0; i < 501; i++) {
            // Zero-padded uuids (job-000 to job-500) keep the 501 ids distinct.
            many.add(job(String.format("job-%03d", i)));
        }
        AppDataBase.Companion.getInstance().jobDao().insertAll(new ArrayList<>(many));

        runService(new Intent(app, DataSyncService.class));
        waitFor(() -> !DataSyncService.running, 3000);
        assertEquals(List.of("save_pri_job:500", "save_pri_job:1"), jobSaves());
        assertEquals(501, stored.get("save_pri_job").size());
        // No unsynced rows are left after both batches.
        assertTrue(AppDataBase.Companion.getInstance().jobDao().getUnsynced(500).isEmpty());

        // The stand-in now refuses the rows: the same batch goes three times, then its rows are
        // set aside for the rest of the pass and, as the pass ends, left unsynced for the next.
        saves.clear();
        refuseRows = true;
        AppDataBase.Companion.getInstance().jobDao().insert(job("job-late"));
        runService(new Intent(app, DataSyncService.class));
        waitFor(() -> !DataSyncService.running, 3000);
        // Only job-late is unsynced, so each attempt is a batch of 1, sent three times and no
        // more.
        assertEquals(List.of("save_pri_job:1", "save_pri_job:1", "save_pri_job:1"), jobSaves());
        assertEquals(1, AppDataBase.Companion.getInstance().jobDao().getByUuid("job-late").getSyncStatus());

        // Offline, a pass ends at once and leaves the rows as they are.
        saves.clear();
        setOnline(false);
        AppDataBase.Companion.getInstance().jobDao().insert(job("job-offline"));
        runService(new Intent(app, DataSyncService.class));
        // Checked with no wait: offline, the pass has already ended when startCommand returns.
        assertFalse(DataSyncService.running);
        assertTrue(saves.isEmpty());
        assertEquals(1, AppDataBase.Companion.getInstance().jobDao().getByUuid("job-offline").getSyncStatus());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndThePassStartsOver() throws Exception {
        // The first save carries access-1 and gets a 401.
        firstTokenExpired = true;
        AppDataBase.Companion.getInstance().jobDao().insert(job("job-1"));

        runService(new Intent(app, DataSyncService.class));
        waitFor(() -> !DataSyncService.running, 3000);

        // At least one save comes after the refresh, so the pass started over with the new token.
        assertTrue(server.actions.indexOf("refresh_token") < server.actions.lastIndexOf("save_pri_job"));
        // The refreshed token replaces the stored one under AccessToken.
        assertEquals("access-2", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getString("AccessToken", ""));
        assertEquals(0, AppDataBase.Companion.getInstance().jobDao().getByUuid("job-1").getSyncStatus());
        // Exactly one stored row: the refused attempt stored nothing, and the retry stored it
        // once.
        assertEquals(1, stored.get("save_pri_job").size());
    }

    @Test
    public void photoIsUploadedBeforeItsTaskAndTheTaskCarriesItsAddress() throws Exception {
        File photo = new File(app.getFilesDir(), "photo-1.jpg");
        // The file must exist with content for the upload to read it.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Job job = job("job-1");
        job.setfImage(photo.getPath());
        AppDataBase.Companion.getInstance().jobDao().insert(job);
        AppDataBase.Companion.getInstance().imageDao().insert(new Image("image-1", photo.getPath(), "job", "", "", "job-1", 1));

        runService(new Intent(app, DataSyncService.class));
        waitFor(() -> !DataSyncService.running, 3000);

        // save_image is the very first action: the photo goes before the task that points at it.
        assertEquals(0, server.actions.indexOf("save_image"));
        assertTrue(server.actions.indexOf("save_pri_job") > 0);
        // The task is sent with the address save_image returned in place of its local path, and
        // keeps that address locally.
        assertEquals("http://127.0.0.1/files/photo-1.jpg", stored.get("save_pri_job").get(0).getString("fImage"));
        assertEquals("http://127.0.0.1/files/photo-1.jpg", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-1").getfImage());
        // No image is left pending after the pass.
        assertTrue(AppDataBase.Companion.getInstance().imageDao().getPending().isEmpty());
    }

    @Test
    public void aPhotoRefusedWithoutAMessageIsTriedThreeTimesThenSetAside() throws Exception {
        // success "1" but status "0" and no message: a refusal that is retried.
        server.answer("save_image", "{\"success\":\"1\",\"status\":\"0\"}");
        File photo = new File(app.getFilesDir(), "photo-2.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        AppDataBase.Companion.getInstance().imageDao().insert(new Image("image-2", photo.getPath(), "chat", "chat-2", "", "", 1));

        runService(new Intent(app, DataSyncService.class));
        waitFor(() -> !DataSyncService.running, 3000);

        // The first three actions are the three tries of the same photo.
        assertEquals(List.of("save_image", "save_image", "save_image"), server.actions.subList(0, 3));
        // 3 marks the photo as set aside.
        assertEquals(3, AppDataBase.Companion.getInstance().imageDao().getByChatUuid("chat-2").getSyncStatus());
    }

    @Test
    public void aChatVideoThatCannotBeStoredIsTriedThreeTimesThenSetAside() throws Exception {
        SyleDor chat = new SyleDor();
        chat.setUuid("chat-v");
        // Type "5" with a file path that does not exist, so its video cannot be stored.
        chat.setUuid_tChatItemType("5");
        chat.setFileUrl("/missing/clip.mp4");
        chat.setSyncStatus(1);
        AppDataBase.Companion.getInstance().syleDorDao().insert(chat);
        AppDataBase.Companion.getInstance().imageDao().insert(new Image("image-v", "/missing/clip.mp4", "chatVideo", "chat-v", "", "", 1));

        runService(new Intent(app, DataSyncService.class));
        waitFor(() -> !DataSyncService.running, 3000);

        assertEquals(3, AppDataBase.Companion.getInstance().imageDao().getByChatUuid("chat-v").getSyncStatus());
        // The chat row itself still ends synced, even though its media was set aside.
        assertEquals(0, AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid("chat-v").getSyncStatus());
    }

    @Test
    @Config(application = MyApplication.class)
    public void aChatVideoWhoseMessageIsGoneIsStoredAndThePhotosAfterItStillGoUp() throws Exception {
        // Files stored during the pass are looked for under this temp directory, named through the
        // firebase.storage.dir system property. The finally block clears the property.
        File bucket = Files.createTempDirectory("bucket").toFile();
        System.setProperty("firebase.storage.dir", bucket.getPath());
        try {
            // The message was deleted after its video was queued; a chat photo waits behind it.
            File video = new File(app.getFilesDir(), "clip-2.mp4");
            File photo = new File(app.getFilesDir(), "photo-3.jpg");
            Files.write(video.toPath(), new byte[]{1, 2, 3});
            Files.write(photo.toPath(), new byte[]{4, 5});
            // No chat row exists for chat-gone, so its video has no message to update.
            AppDataBase.Companion.getInstance().imageDao().insert(new Image("image-1", Uri.fromFile(video).toString(), "chatVideo", "chat-gone", "user-1", "", 1));
            AppDataBase.Companion.getInstance().imageDao().insert(new Image("image-2", photo.getPath(), "chat", "chat-p", "user-1", "", 1));

            runService(new Intent(app, DataSyncService.class));
            waitFor(() -> !DataSyncService.running, 3000);

            // The video still reaches the Videos folder, and the photo behind it is sent through
            // save_image.
            assertTrue(new File(bucket, "Videos/clip-2.mp4").exists());
            assertTrue(server.actions.contains("save_image"));
            assertTrue(AppDataBase.Companion.getInstance().imageDao().getPending().isEmpty());
        } finally {
            System.clearProperty("firebase.storage.dir");
        }
    }

    @Test
    @Config(application = MyApplication.class)
    public void videoTaskSavedOfflineGoesToStorageWithItsThumbnail() throws Exception {
        File bucket = Files.createTempDirectory("bucket").toFile();
        System.setProperty("firebase.storage.dir", bucket.getPath());
        try {
            // A task made from a video and its preview frame, as the task list adds it.
            File video = new File(app.getFilesDir(), "clip-1.mp4");
            File frame = new File(app.getFilesDir(), "frame-1.jpg");
            Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
            Files.write(frame.toPath(), new byte[]{5, 6});
            // addTask builds the task from the video and frame extras, as the task list does.
            Job job = SketchTest.addTask(app, new Intent().putExtra("job_name", "Leaking tap")
                    .putExtra("Video", Uri.fromFile(video).toString()).putExtra("Image", Uri.fromFile(frame).toString()));
            // A video on one of its checklist items, as the checklist screen keeps it.
            File itemVideo = new File(app.getFilesDir(), "item-1.mp4");
            File itemFrame = new File(app.getFilesDir(), "item-1.jpg");
            Files.write(itemVideo.toPath(), new byte[]{7});
            Files.write(itemFrame.toPath(), new byte[]{8});
            String itemVideoUri = Uri.fromFile(itemVideo).toString();
            // Image row and media row share the uuid media-1, tying the queued upload to the
            // checklist item.
            AppDataBase.Companion.getInstance().imageDao().insert(new Image("media-1", itemVideoUri, "ToDoMediaVideo", "", "user-1", job.getUuid(), 1));
            AppDataBase.Companion.getInstance().jobTodoMediaDao().insert(new JobTodoMedia("media-1", "todo-1", job.getUuid(), "group-1",
                    "Video", itemVideoUri, Uri.fromFile(itemFrame).toString(), false, 1L, 1L, "user-1", "user-1", 0));

            runService(new Intent(app, DataSyncService.class));
            waitFor(() -> !DataSyncService.running, 3000);

            // The video and its thumbnail are held in the bucket; the chat row carries their
            // download addresses and is sent with them.
            assertTrue(new File(bucket, "Videos/clip-1.mp4").exists());
            assertTrue(new File(bucket, "Images/frame-1.jpg").exists());
            // The chat row that carries the video is keyed by the video's file name, clip-1.
            SyleDor chat = AppDataBase.Companion.getInstance().syleDorDao().getChatByUuid("clip-1");
            // Download addresses encode the folder slash as %2F and end in alt=media; the message
            // argument shows the actual value if it fails.
            assertTrue(chat.getFileUrl(), chat.getFileUrl().matches("https://.*/o/Videos%2Fclip-1\\.mp4\\?alt=media.*"));
            assertTrue(chat.getThumbnailUrl(), chat.getThumbnailUrl().matches("https://.*/o/Images%2Fframe-1\\.jpg\\?alt=media.*"));
            assertEquals(0, chat.getSyncStatus());
            // The chat row was sent only after its address was set.
            assertEquals(chat.getFileUrl(), stored.get("save_pri_job_chat").get(0).getString("fFileUrl"));
            JobTodoMedia itemMedia = AppDataBase.Companion.getInstance().jobTodoMediaDao().getMediaByUuid("media-1");
            assertTrue(itemMedia.getMediaUrl(), itemMedia.getMediaUrl().matches("https://.*/o/Videos%2Fitem-1\\.mp4\\?alt=media.*"));
            assertTrue(itemMedia.getThumbUrl(), itemMedia.getThumbUrl().matches("https://.*/o/Images%2Fitem-1\\.jpg\\?alt=media.*"));
            assertTrue(AppDataBase.Companion.getInstance().imageDao().getPending().isEmpty());
            // The task is synced along with its media.
            assertEquals(0, AppDataBase.Companion.getInstance().jobDao().getByUuid(job.getUuid()).getSyncStatus());
        } finally {
            System.clearProperty("firebase.storage.dir");
        }
    }

    @Test
    public void networkReceiverSkipsItsFirstBroadcastThenStartsUploadGroupLoadAndPull() throws Exception {
        // A group still waiting for its first load, which the receiver should resume.
        new PreferenceStore(app).addInitialBusinessLoad("group-1");
        app.registerReceiver(new NetworkChangeReceiver(app), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The broadcast that follows registration is skipped.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the first broadcast before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedService());

        // The next one, with the network up, starts the upload, resumes the first pending group
        // load and pulls the changes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // read_data_v2 is the pull; once it is seen, the services have been started.
        waitFor(() -> server.actions.contains("read_data_v2"), 3000);
        // Started in this order: the upload first, then the group load.
        assertEquals(DataSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent groupLoad = shadowOf(app).getNextStartedService();
        assertEquals(BusinessJobDataService.class.getName(), groupLoad.getComponent().getClassName());
        // The group load is for the pending group recorded above.
        assertEquals("group-1", groupLoad.getStringExtra("business_uuid"));
    }

    @Test
    public void aPulledTaskKeepsTheServersPhotoWhenTheStoredCopyHasNone() throws Exception {
        // The task was stored here without a photo; another device added one.
        server.answer("read_data_v2", "{\"result\":true,\"serverTs\":5000,\"data\":{\"tPri_Job\":[{\"uuid\":\"job-1\","
                + "\"uuid_tBusiness\":\"business-1\",\"fTitle\":\"Leaking tap\",\"fImage\":\"http://127.0.0.1/files/photo-9.jpg\","
                + "\"fModifiedTs\":2000}]}}");
        Job stored = job("job-1");
        // The local copy is synced and has no photo, so the pull decides the result.
        stored.setSyncStatus(0);
        AppDataBase.Companion.getInstance().jobDao().insert(stored);

        List<ApiResponseObserver> results = new CopyOnWriteArrayList<>();
        new SyncManager().startSync(app, false, results::add);
        waitFor(() -> !results.isEmpty(), 3000);

        assertEquals(ConstantData.CODE_SUCCESS, results.get(0).resultCode);
        // The server's photo address is kept because the stored copy had none.
        assertEquals("http://127.0.0.1/files/photo-9.jpg", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-1").getfImage());
    }

    /**
     * Keeps only save_pri_job entries, dropping saves for other actions.
     */
    private List<String> jobSaves() {
        List<String> list = new ArrayList<>();
        for (String save : saves) {
            if (save.startsWith("save_pri_job:")) {
                list.add(save);
            }
        }
        return list;
    }

    /**
     * New task, unsynced (syncStatus 1), in business-1 and modified now.
     */
    private Job job(String uuid) {
        Job job = new Job();
        job.setUuid(uuid);
        job.setUuid_tBusiness("business-1");
        job.setfTitle("Leaking tap");
        job.setModifiedTs(System.currentTimeMillis());
        job.setSyncStatus(1);
        return job;
    }

    /**
     * Runs the service at once, with no flags and start id 1, as a started service would.
     */
    private void runService(Intent intent) {
        Robolectric.buildService(DataSyncService.class, intent).create().startCommand(0, 1);
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; online is a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        if (online) {
            // INTERNET and VALIDATED together mark the network as usable, not just present.
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        }
        // The system tells the registered network callbacks, as it does on a real change.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (online) {
                callback.onAvailable(manager.getActiveNetwork());
                callback.onCapabilitiesChanged(manager.getActiveNetwork(), manager.getNetworkCapabilities(manager.getActiveNetwork()));
            } else {
                callback.onLost(ShadowNetwork.newInstance(0));
            }
        }
    }
}
