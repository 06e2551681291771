package gmail.com.snapfixapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import gmail.com.snapfixapp.activity.TaskListingActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A push message as the messaging stand-in hands it to MyFirebaseMessagingService: a new chat
 * message of a task is stored in the chat table and shown as a notification that opens the task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("LoggedId", true)
                .putString("UserUUID", "user-1")
                .commit();
        Business business = new Business();
        business.setUuid("group-1");
        business.setName("Main office");
        AppDataBase.Companion.getInstance().businessDao().insert(business);
        Job job = new Job();
        job.setUuid("job-1");
        job.setUuid_tBusiness("group-1");
        job.setfTitle("Broken window");
        AppDataBase.Companion.getInstance().jobDao().insert(job);
    }

    @Test
    public void newChatMessageLandsInTheTableAndNotifies() throws Exception {
        JSONObject body = new JSONObject().put("type", "1").put("id", "chat-1").put("user", "user-2")
                .put("name", "Ann").put("job", "job-1").put("businessUUID", "group-1")
                .put("text", "On my way").put("ts", 1700000000000L);
        Map<String, String> data = new HashMap<>();
        data.put("body", body.toString());

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data, null));

        assertEquals("On my way", AppDataBase.Companion.getInstance().syleDorDao().getByUuid("chat-1").getText());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Main office - Broken window", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Ann - On my way", shadowOf(shown.get(0)).getContentText().toString());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(TaskListingActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("job-1", opens.getStringExtra("JobUUID"));
        assertTrue(app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
                .getString("UpdatedJobs", "").contains("job-1"));
    }
}
