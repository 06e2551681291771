/*
 * Opens SessionActivity with stored login values and checks three results: the email of the
 * signed-in media account, the push token saved in preferences and copied to the tDeviceToken node
 * under the user and device key, and the notification settings fetched from the stubbed server. A
 * child listener added in setUp collects each added or changed token record into a thread-safe
 * list that the waits poll. tearDown removes that listener. The shared FirebaseAuth session is
 * signed out first, so the screen has to sign in by itself.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.PreferenceStore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The media session of a logged-in screen: SessionActivity signs in to the media services
 * as the stored user (making the account on first use), then takes the device's push token, records
 * it under the user and device, and reads the user's notification settings from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSessionTest {
    /**
     * Stub answer for the settings call; its fChatCreated of 1 is the value the last assertion
     * reads back through PreferenceStore.
     */
    @Rule
    public final TestServer server = new TestServer().answer("user-notification-settings",
            "{\"result\":true,\"data\":{\"fAllNotifications\":1,\"fChatCreated\":1}}");
    /**
     * Filled from database callbacks and read by the polling lambdas, hence a copy-on-write list
     * rather than a plain ArrayList.
     */
    private final List<DataSnapshot> tokens = new CopyOnWriteArrayList<>();
    private ChildEventListener tokenListener;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        // Clears any user an earlier test left signed in, so the email assertion can only pass
        // through this screen's own sign-in.
        FirebaseAuth.getInstance().signOut();
        tokenListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // Rewriting a key that already exists fires onChildChanged instead of
                // onChildAdded, so both callbacks feed the same list.
                tokens.add(snapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                tokens.add(snapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        FirebaseDatabase.getInstance().getReference().child("tDeviceToken").addChildEventListener(tokenListener);
    }

    @After
    public void tearDown() throws Exception {
        // Detaching stops later tests from adding their records to this instance's list.
        FirebaseDatabase.getInstance().getReference().child("tDeviceToken").removeEventListener(tokenListener);
    }

    @Test
    public void loggedInScreenOpensTheMediaSessionAndRecordsThePushToken() throws Exception {
        // commit() writes synchronously, so the values are in place before the activity is created
        // on the next step.
        SharedPreferences prefs = app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("AccessToken", "access-1").putString("UserUUID", "user-1")
                .putString("Username", "ann@example.com").putString("DeviceId", "device-1").commit();

        // Only create() is driven; the sign-in, token and settings work finish later and are
        // awaited below.
        Robolectric.buildActivity(SessionActivity.class).create();
        // Screens of earlier tests in the same run may still record their own users' tokens.
        waitFor(() -> tokens.stream().anyMatch(t -> "user-1device-1".equals(t.getKey())) && server.actions.contains("user-notification-settings"), 3000);

        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The empty default makes a missing token fail the length check that follows.
        String token = prefs.getString("DeviceToken", "");
        assertTrue(token.length() > 0);
        assertTrue(prefs.getLong("token_update_timestamp", 0) > 0);
        // The record key is the user uuid followed directly by the device id: "user-1" +
        // "device-1" gives "user-1device-1".
        DataSnapshot record = tokens.stream().filter(t -> "user-1device-1".equals(t.getKey())).findFirst().get();
        Map<?, ?> value = (Map<?, ?>) record.getValue();
        assertEquals(token, value.get("DeviceToken"));
        assertEquals("user-1", value.get("uuid_tUser"));
        // The snapshot map holds isDeleted as a Boolean, so it is compared with false and not with
        // 0.
        assertEquals(false, value.get("isDeleted"));
        // The settings are saved apart from the token record, so a separate wait is needed before
        // they are read.
        waitFor(() -> new PreferenceStore(app).hasNotificationSettings(), 3000);
        assertNotNull(new PreferenceStore(app).getNotificationSettings());
        assertEquals(1, new PreferenceStore(app).getNotificationSettings().getFChatCreated());
    }
}
