package gmail.com.snapfixapp;

import android.app.Application;
import android.content.Context;

import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's server in tests (a JUnit rule): a MockWebServer that api.base.url points the app at. It
 * answers each action (or, for an address without one, each path) with the body given for it, else
 * a plain success with no data, and records the actions asked with their request bodies.
 */
public final class TestServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    public final List<String> actions = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, BiFunction<RecordedRequest, String, MockResponse>> makers = new ConcurrentHashMap<>();

    /** Answers later requests for this action with this body. */
    public TestServer answer(String action, String body) {
        answers.put(action, body);
        makers.remove(action);
        return this;
    }

    /** Answers later requests for this action with what the function makes of the request and its body. */
    public TestServer answer(String action, BiFunction<RecordedRequest, String, MockResponse> maker) {
        makers.put(action, maker);
        answers.remove(action);
        return this;
    }

    /** The body of the first request for this action, or null if none came. */
    public String body(String action) {
        synchronized (actions) {
            int index = actions.indexOf(action);
            return index < 0 ? null : bodies.get(index);
        }
    }

    /** Signs the app in as this user with an access token, on an emptied local database. */
    public static AppDataBase signIn(String userUuid) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppDataBase db = AppDataBase.Companion.getOrCreate(app);
        // The database object outlives each test; Room clears it off the main thread only.
        Thread clear = new Thread(db::clearAllTables);
        clear.start();
        clear.join();
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", userUuid).commit();
        return db;
    }

    @Override
    protected void before() throws Throwable {
        // Each test is a new app: the local broadcasts of screens that earlier tests left open (the
        // library keeps one manager for the process) no longer reach their receivers.
        java.lang.reflect.Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        localBroadcasts.setAccessible(true);
        localBroadcasts.set(null, null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A REST address without an action is answered by its path (with its query).
                String path = request.getPath();
                String action = path.contains("action=") ? path.replaceAll(".*action=", "").split("[&/]")[0] : path;
                String body = request.getBody().readUtf8();
                // Requests come on several threads: each action is kept with its own body.
                synchronized (actions) {
                    actions.add(action);
                    bodies.add(body);
                }
                BiFunction<RecordedRequest, String, MockResponse> maker = makers.get(action);
                return maker != null ? maker.apply(request, body) : new MockResponse().setBody(answers.getOrDefault(action, "{\"result\":true,\"message\":\"\",\"data\":[]}"));
            }
        });
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
    }

    @Override
    protected void after() {
        System.clearProperty("api.base.url");
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
            // The server thread is gone with the test.
        }
    }
}
