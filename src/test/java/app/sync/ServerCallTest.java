/*
 * Runs real Retrofit calls, plus the app's blocking request and upload helpers, against the
 * TestServer rule's local server. Replies are set per action with answer(...), and the tests
 * inspect the requests and bodies the server received. Before each test a user is signed in and a
 * refresh token is stored in the default preferences, where the token refresh reads it. Most calls
 * are built by loggedOut and handed to ApiCaller, which reports on a callback later, so each test
 * polls with waitFor before asserting.
 */
package app.sync;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.async.TokenRefresher;
import app.async.UploadTask;
import app.data.ApiEndPointsRepository;
import app.util.ApiRequest;

import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.network.SaveDataResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;

/**
 * Server calls as ApiClientFactory builds them and ApiCaller reports them, against a local server
 * that api.base.url points the endpoint fallback at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerCallTest {
    @Rule
    public final TestServer server = new TestServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn("user-1");
        // commit() writes synchronously, so the refresh token is already stored when a test starts
        // its first call.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("RefreshToken", "refresh-1")
                .commit();
    }

    /**
     * Builds a server reply that ignores the request and its body and always returns this status
     * code and body.
     */
    private static BiFunction<RecordedRequest, String, MockResponse> json(int code, String body) {
        return (request, sent) -> new MockResponse().setResponseCode(code).setBody(body);
    }

    /**
     * Every endpoint name goes through the same loggedOutFromDevices service method with a body of
     * "{}"; only the URL from resolveUrl and the client built for that name differ, and the server
     * tells the calls apart by the action in that URL.
     */
    private Call<CommonResponse> loggedOut(String endPoint) {
        String url = ApiEndPointsRepository.Companion.getInstance(app).resolveUrl(endPoint);
        return ApiClientFactory.getClient(app, endPoint).getApiService().loggedOutFromDevices(url, "{}");
    }

    @Test
    public void callReachesTheSetAddressWithTheEndpointsAuthorization() throws Exception {
        List<CommonResponse> replies = new ArrayList<>();
        ApiCaller.getInstance().execute(app, loggedOut("logout_from_devices"), "logout_from_devices",
                (response, apiName) -> replies.add(response));
        // ApiCaller reports asynchronously, so the list is polled until the one reply has arrived.
        waitFor(() -> replies.size() == 1);

        assertTrue(replies.get(0).getSuccess());
        RecordedRequest sent = server.server.takeRequest();
        // The fallback address carries the endpoint name as the action query parameter.
        assertEquals("/api/app/index.php?action=logout_from_devices", sent.getPath());
        assertEquals("Bearer access-1", sent.getHeader("Authorization"));
        assertEquals("{}", server.body("logout_from_devices"));

        // An endpoint whose row names another token type gets Basic instead.
        ArrayList<ApiEndPoint> rows = new ArrayList<>();
        rows.add(new ApiEndPoint("client_call", "", "", "", "basic"));
        // The row is saved before loggedOut("client_call") builds that endpoint's client, so the
        // client for that name is built with the row already in place.
        AppDataBase.Companion.getInstance().apiEndPointDao().saveAll(rows);
        ApiCaller.getInstance().execute(app, loggedOut("client_call"), "client_call",
                (response, apiName) -> replies.add(response));
        waitFor(() -> replies.size() == 2);
        // takeRequest hands out requests in arrival order; the first was taken above, so this is
        // the client_call request.
        assertTrue(server.server.takeRequest().getHeader("Authorization").startsWith("Basic "));
    }

    @Test
    public void expiredTokenLeadsToOneRefreshAndTheCallsAgain() throws Exception {
        // These are thread-safe lists, because the server's responders and the API callbacks may
        // run on threads other than the test's.
        List<String> refreshedWith = new CopyOnWriteArrayList<>();
        CountDownLatch bothSent = new CountDownLatch(2);
        // Both first_call and second_call use this responder. A request bearing the refreshed
        // token access-2 succeeds. Any other request waits for its partner and then gets a 401
        // with the token-expired message.
        BiFunction<RecordedRequest, String, MockResponse> call = (request, body) -> {
            if ("Bearer access-2".equals(request.getHeader("Authorization"))) {
                return new MockResponse().setBody("{\"result\":true}");
            }
            // The two first calls are answered together, so both fail before any refresh.
            bothSent.countDown();
            try {
                // The five-second cap means a lone request still gets its 401 instead of blocking
                // its server thread indefinitely.
                bothSent.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new MockResponse().setResponseCode(401).setBody("{\"message\":\"The incoming token has expired\"}");
        };
        server.answer("first_call", call).answer("second_call", call).answer("refresh_token", (request, body) -> {
            // Records the header each refresh request carries, to count refreshes and see which
            // token was sent.
            refreshedWith.add(request.getHeader("Authorization"));
            return new MockResponse().setBody("{\"result\":true,\"access_token\":\"access-2\",\"refresh_token\":\"refresh-2\"}");
        });

        // Two calls fail together; each asks for a refresh, as the app's callers do, and repeats
        // itself once the refresh succeeds.
        List<String> outcomes = new CopyOnWriteArrayList<>();
        for (String name : new String[]{"first_call", "second_call"}) {
            ApiCaller.getInstance().execute(app, loggedOut(name), name, (response, apiName) -> {
                if (response.getSuccess()) {
                    outcomes.add(apiName);
                } else if (response.getMessage().equals("The incoming token has expired")) {
                    // Constructing the refresher is all that starts the refresh; the listener then
                    // receives either the new token or a failure message.
                    new TokenRefresher(app, new TokenRefresher.TokenListener() {
                        @Override
                        public void taskSuccessful(String token) {
                            // A fresh Call is built for the repeat because a Retrofit Call can be
                            // executed only once.
                            ApiCaller.getInstance().execute(app, loggedOut(name), name,
                                    (again, n) -> outcomes.add(n + (again.getSuccess() ? "" : " failed")));
                        }

                        @Override
                        public void taskFailed(String message) {
                            outcomes.add(name + " refresh failed");
                        }
                    });
                }
            });
        }
        // Any outcome counts toward two, failed or not; the next line checks that both are plain
        // successes.
        waitFor(() -> outcomes.size() == 2);

        assertTrue(outcomes.contains("first_call") && outcomes.contains("second_call"));
        // Two callers asked, yet one refresh request reached the server, sent with the stored
        // refresh token as bearer.
        assertEquals(List.of("Bearer refresh-1"), refreshedWith);
        assertEquals("access-2", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
                .getString("AccessToken", ""));
        // Two failed calls, one refresh and two repeats give five requests.
        assertEquals(5, server.actions.size());
    }

    @Test
    public void refusedRefreshEndsInTaskFailed() throws Exception {
        server.answer("refresh_token", json(401, "{\"message\":\"The incoming token has expired\"}"));
        List<String> failures = new ArrayList<>();
        new TokenRefresher(app, new TokenRefresher.TokenListener() {
            @Override
            public void taskSuccessful(String token) {
            }

            @Override
            public void taskFailed(String message) {
                failures.add(message);
            }
        });
        waitFor(() -> failures.size() == 1);
        // taskFailed receives the server's message text, and the stored access token stays as it
        // was.
        assertEquals("The incoming token has expired", failures.get(0));
        assertEquals("access-1", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
                .getString("AccessToken", ""));
    }

    @Test
    public void verificationRequiredIsBroadcast() throws Exception {
        // A 409 with a message must be both broadcast locally under "verification_required", with
        // the message as extra, and passed to the callback with its status code; the wait below
        // needs both to have happened.
        server.answer("read_users_v2", json(409, "{\"message\":\"Please verify your e-mail\"}"));
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("verification_required"));
        List<CommonResponse> replies = new ArrayList<>();
        ApiCaller.getInstance().execute(app, loggedOut("read_users_v2"), "read_users_v2",
                (response, apiName) -> replies.add(response));
        waitFor(() -> replies.size() == 1 && broadcasts.size() == 1);

        assertEquals("Please verify your e-mail", broadcasts.get(0));
        assertEquals(409, replies.get(0).getStatusCode());
    }

    @Test
    public void saveRefusedForVerificationStillReportsAFailure() throws Exception {
        server.answer("save_pri_business", json(409, "{\"message\":\"Please verify your e-mail\"}"));
        String url = ApiEndPointsRepository.Companion.getInstance(app).resolveUrl("save_pri_business");
        Call<SaveDataResponse> call = ApiClientFactory.getClient(app, "save_pri_business").getApi().saveJobData(url, "{}");
        List<SaveDataResponse> replies = new CopyOnWriteArrayList<>();
        ApiCaller.getInstance().executeSave(app, call, "save_pri_business", new SaveCallback() {
            @Override
            public void onResult(SaveDataResponse response, String apiName) {
                replies.add(response);
            }
        });
        waitFor(() -> replies.size() == 1);

        // executeSave still calls back on a 409, with a response whose result flag is false.
        assertFalse(replies.get(0).isResult());
    }

    @Test
    public void blockingCallsSendTheirBodiesAndReportAnExpiredToken() throws Exception {
        // read_pri_user answers a plain 401 "Unauthorized", and sendPost below is expected to turn
        // that into the token-expired message.
        server.answer("check_password_v7", "{\"result\":true}").answer("read_pri_user", json(401, "{\"message\":\"Unauthorized\"}"));
        HashMap<String, String> params = new HashMap<>();
        params.put("username", "sam@example.org");
        assertEquals("{\"result\":true}", ApiRequest.postFormData(app, "check_password_v7", params));
        // postFormData sends the map URL-encoded, so the @ in the address goes over as %40.
        assertEquals("username=sam%40example.org", server.body("check_password_v7"));
        // The first request the server took is the check_password_v7 one, made with the bearer
        // access token.
        assertEquals("Bearer access-1", server.server.takeRequest().getHeader("Authorization"));

        String expired = ApiRequest.sendPost(app, "read_pri_user", "{\"uuid\":\"u1\"}");
        // The text SessionRefresher.isTokenExpired looks for.
        assertEquals("The incoming token has expired", new JSONObject(expired).getString("message"));
        assertEquals("{\"uuid\":\"u1\"}", server.body("read_pri_user"));
    }

    @Test
    public void uploadHandsOnTheServersReply() throws Exception {
        server.answer("save_image", "{\"success\":1,\"image_url\":\"http://files/a.jpg\"}");
        // A three-byte temp file is enough, since only the multipart part's name and filename are
        // checked.
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        List<String> replies = new ArrayList<>();
        String url = ApiEndPointsRepository.Companion.getInstance(app).resolveUrl("save_image");
        new UploadTask(app, new UploadTask.UploadListener() {
            @Override
            public void onSuccess(String result) {
                replies.add(result);
            }

            @Override
            public void onFailure(String result) {
                replies.add("failed");
            }
        }).execute(url, Uri.fromFile(image).toString(), "save_image");
        waitFor(() -> replies.size() == 1);

        assertEquals("{\"success\":1,\"image_url\":\"http://files/a.jpg\"}", replies.get(0));
        // The file travels in a form part named uploaded_file that carries the file's own name.
        assertTrue(server.body("save_image").contains("name=\"uploaded_file\"; filename=\"" + image.getName() + "\""));
        assertEquals("Bearer access-1", server.server.takeRequest().getHeader("Authorization"));
    }
}
