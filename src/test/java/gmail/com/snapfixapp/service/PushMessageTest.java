/*
 * Checks what MyFirebaseMessagingService does with each kind of incoming push, and what it does
 * with a new token. Each test builds a message, hands it to the service through `deliver`, and
 * then reads the results from the Room tables, the shared preferences, the notification manager or
 * the test server. `setUp` signs in `user-1` and stores one group and one task. The chat and
 * realtime messages point at these rows, so the notification text and the choice between a stored
 * and a fetched task follow from them.
 */
package gmail.com.snapfixapp.service;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.SplashActivity;
import gmail.com.snapfixapp.activity.TaskListingActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Push messages as the messaging stand-in delivers them: it starts MyFirebaseMessagingService
 * with the message in the intent, as the messaging library's receiver does. A chat message is
 * stored and notified, a realtime update changes its table quietly, a new token is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageTest {
    /**
     * Only two actions are answered. `single_job_v4` returns `job-2`, which the unknown-task case
     * expects to be fetched. The notification settings answer is read after a new token.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("single_job_v4", "{\"result\":true,\"data\":{\"job\":{\"uuid\":\"job-2\","
                    + "\"uuid_tBusiness\":\"group-1\",\"fTitle\":\"Gate jammed\",\"fModifiedTs\":900}}}")
            .answer("user-notification-settings", "{\"result\":true,\"data\":{\"fAllNotifications\":1}}");
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The signed-in user id shows up in the fetched task's path,
        // `single_job_v4/user-1/job/job-2`.
        TestServer.signIn("user-1");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        // Sets the `LoggedId` flag in the same preferences file that the assertions read from.
        prefs.edit().putBoolean("LoggedId", true).commit();
        // The group name stored here becomes the first half of the chat notification title, "Main
        // office - Broken window".
        Business business = new Business();
        business.setUuid("group-1");
        business.setName("Main office");
        AppDataBase.Companion.getInstance().businessDao().insert(business);
        // `job-1` is stored ahead of time, so a chat message about it needs no fetch, unlike
        // `job-2` later on.
        Job job = new Job();
        job.setUuid("job-1");
        job.setUuid_tBusiness("group-1");
        job.setfTitle("Broken window");
        AppDataBase.Companion.getInstance().jobDao().insert(job);
    }

    @Test
    public void newChatMessageLandsInTheTableAndNotifies() throws Exception {
        // Type "1" is a chat message. `job` and `businessUUID` pick the task and group, and `name`
        // and `text` make up the notification body.
        deliver(new JSONObject().put("type", "1").put("id", "chat-1").put("user", "user-2")
                .put("name", "Ann").put("job", "job-1").put("businessUUID", "group-1")
                .put("text", "On my way").put("ts", 1700000000000L));

        // The message is stored under its `id`, `chat-1`.
        assertEquals("On my way", AppDataBase.Companion.getInstance().syleDorDao().getByUuid("chat-1").getText());
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        // The title is the group name and the task title joined by " - ". The text below joins the
        // sender name and the message text in the same way.
        assertEquals("Main office - Broken window", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Ann - On my way", shadowOf(shown.get(0)).getContentText().toString());
        // The notification's PendingIntent keeps the Intent it fires. Here that Intent opens the
        // task's chat screen with the task uuid under `JobUUID`.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(TaskListingActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("job-1", opens.getStringExtra("JobUUID"));
        // The task is also listed in the `UpdatedJobs` preference string.
        assertTrue(prefs.getString("UpdatedJobs", "").contains("job-1"));
    }

    @Test
    public void realtimeUpdatesChangeTheTableQuietlyAndAnUnknownTaskIsFetched() throws Exception {
        Tag tag = new Tag();
        tag.setUuid("tag-1");
        tag.setName("Plumbing");
        AppDataBase.Companion.getInstance().tagDao().insertOrUpdate(tag);
        // With `LoginTs` at 1000, the ts 900 rename below comes before the login and is dropped.
        // The ts 2000 rename comes after it and is applied.
        prefs.edit().putLong("LoginTs", 1000).commit();

        // A renamed tag (type 101) from before this login is ignored; a later one is applied.
        deliver(new JSONObject().put("type", "101").put("UUIDs", "tag-1").put("texts", "Old name").put("user", "user-2").put("ts", 900));
        assertEquals("Plumbing", AppDataBase.Companion.getInstance().tagDao().getByUuid("tag-1").getName());
        deliver(new JSONObject().put("type", "101").put("UUIDs", "tag-1").put("texts", "Plumbing and heating").put("user", "user-2").put("ts", 2000));
        assertEquals("Plumbing and heating", AppDataBase.Companion.getInstance().tagDao().getByUuid("tag-1").getName());
        // Neither rename posts a notification.
        assertTrue(notifications().isEmpty());

        // A chat message of a task not stored here fetches that task from the server.
        deliver(new JSONObject().put("type", "1").put("id", "chat-2").put("user", "user-2").put("name", "Ann")
                .put("job", "job-2").put("businessUUID", "group-1").put("text", "Stuck again").put("ts", 3000));
        // The task fetch does not finish within `deliver`, so the test polls the table for up to
        // 3000 ms.
        waitFor(() -> AppDataBase.Companion.getInstance().jobDao().getByUuid("job-2") != null, 3000);
        assertEquals("Gate jammed", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-2").getfTitle());
        // `takeRequest` gives the first request the server received. That is the fetch, and its
        // path holds the signed-in user and the task from the message.
        assertTrue(server.server.takeRequest().getPath().endsWith("action=single_job_v4/user-1/job/job-2"));
    }

    @Test
    public void aMemberRemovedBeforeTheirMembershipArrivedIsNotListed() throws Exception {
        // Type "22" is a removal message. `extra` names the membership and the member, but no such
        // membership row was ever stored for `job-1`.
        deliver(new JSONObject().put("type", "22").put("id", "chat-3").put("user", "user-2").put("name", "Ann")
                .put("job", "job-1").put("businessUUID", "group-1").put("text", "Ann removed Bob")
                .put("extra", "job-user-1,member-2").put("ts", 3000));

        // The removal does not leave a row behind for a membership that never arrived.
        assertTrue(AppDataBase.Companion.getInstance().jobUserDao().findByJob("job-1").isEmpty());
    }

    @Test
    public void anAlertOpensTheStartScreenAndAGroupMessageTheGroupList() throws Exception {
        // Built by hand, not through `deliver`: it carries `alert_message` and a notification body
        // instead of a JSON `body`.
        Intent alert = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert_message", "Please update the app")
                .putExtra("gcm.notification.body", "Please update the app");
        Robolectric.buildService(MyFirebaseMessagingService.class, alert).create().startCommand(0, 1);
        // The service records that an alert is waiting to be shown.
        assertTrue(prefs.getBoolean("is_need_to_show_alert", false));
        Intent opens = shadowOf(shownNotification().contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Please update the app", opens.getStringExtra("alert_message"));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // All notifications were cancelled just before this, so `shownNotification`'s exactly-one
        // check sees only the notification for this type "99" group message.
        deliver(new JSONObject().put("type", "99").put("text", "You were added to Kitchen").put("ts", 3000));
        assertEquals("You were added to Kitchen", shadowOf(shownNotification()).getContentText().toString());
        opens = shadowOf(shownNotification().contentIntent).getSavedIntent();
        assertEquals(BusinessListingActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredAndTheSettingsAreRead() throws Exception {
        // The same action and `token` extra that a token refresh arrives with.
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-9");
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // The settings request goes out asynchronously after the token is handled, so the test
        // waits up to 3000 ms for it.
        waitFor(() -> server.actions.contains("user-notification-settings"), 3000);

        // The token is saved in two preference files, together with the time it was updated.
        assertEquals("token-9", prefs.getString("DeviceToken", ""));
        assertEquals("token-9", app.getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE).getString("mDeviceToken", ""));
        assertTrue(prefs.getLong("token_update_timestamp", 0) > 0);
    }

    /**
     * Serialises the message into the `body` extra of a RECEIVE intent. It then creates the
     * service and runs `onStartCommand` with flags 0 and start id 1.
     */
    private void deliver(JSONObject body) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("body", body.toString());
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Fails unless exactly one notification is posted, then returns it.
     */
    private Notification shownNotification() {
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /**
     * Robolectric's shadow lists the notifications that are still posted, so anything cancelled is
     * no longer counted.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
