/*
 * Runs PaywallManager.load() against TestServer. The server lists three parents, two of which
 * share pack-small, and builds each package's permissions from the pack_hash in the request. The
 * test waits on the main looper until both packages' answers are stored. It then checks the call
 * order and count, and steps the user count through below-warning, at-warning and at-limit.
 * pack-odd's payload carries an extra key, and the parent using it stays unlimited.
 */
package app.util;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Refreshing plan permissions: PaywallManager.load() asks the server for each parent's
 * package, then for each package's permissions, and the user-limit checks of the add-user screens
 * read what it stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanPermissionsTest {
    /**
     * Answers are keyed by action name, and every action received is recorded in server.actions,
     * which the test reads for order and counts.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("parent_packages_v1", "{\"result\":true,\"data\":["
                    + "{\"parent_uuid\":\"parent-small\",\"pack_hash\":\"pack-small\"},"
                    + "{\"parent_uuid\":\"parent-odd\",\"pack_hash\":\"pack-odd\"},"
                    + "{\"parent_uuid\":\"parent-other\",\"pack_hash\":\"pack-small\"}]}")
            .answer("package_permissions_v1", (request, body) -> {
                try {
                    // Each package's answer echoes the hash it was asked for, with a user limit of
                    // 3 and a warning level of 2.
                    String hash = new JSONObject(body).getString("pack_hash");
                    JSONObject data = permissions(hash, 3, 2);
                    if (hash.equals("pack-odd")) {
                        // One key too many in "permission": the payload is refused.
                        data.getJSONObject("permission").put("extra", true);
                    }
                    return new MockResponse().setBody(new JSONObject().put("result", true).put("data", data).toString());
                } catch (Exception e) {
                    // Any failure while building the answer becomes a 500 response instead of an
                    // exception.
                    return new MockResponse().setResponseCode(500);
                }
            });
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn("user-1");
    }

    /**
     * Builds one limit block with the given limit and warning; the rolling and yearly fields are
     * always -1.
     */
    private static JSONObject limits(int limit, int warning) throws Exception {
        return new JSONObject().put("limit", limit).put("limit_warning", warning).put("limit_rolling", -1)
                .put("limit_year", -1).put("limit_year_warning", -1);
    }

    /**
     * Each name becomes a key set to true.
     */
    private static JSONObject flags(String... names) throws Exception {
        JSONObject object = new JSONObject();
        for (String name : names) {
            object.put(name, true);
        }
        return object;
    }

    private static JSONObject app(boolean enabled) throws Exception {
        return new JSONObject().put("enabled", enabled).put("free_trial_days", 0).put("free_trial_days_warning", 0);
    }

    /** A package's permissions with every key the app checks for. */
    public static JSONObject permissions(String hash, int userLimit, int userWarning) throws Exception {
        // Only the user block gets the passed numbers; group and task limits are -1, and every
        // feature flag and app is enabled.
        JSONObject permission = new JSONObject()
                .put("pack_hash", hash).put("group", limits(-1, -1)).put("group_addon", "")
                .put("user", limits(userLimit, userWarning)).put("task", limits(-1, -1))
                .put("task_email_create", true).put("task_qr_create", true).put("scheduler_enabled", true)
                .put("checklist_enabled", true).put("nfc_enabled", true).put("time_enabled", true)
                .put("cost_enabled", true).put("snapboard_enabled", true).put("asset_enabled", true)
                .put("reports", flags("mobile_reporting_enabled", "webapp_reporting_enabled",
                        "mobile_advancedreporting_enabled", "webapp_advancedreporting_enabled",
                        "mobile_dashboard_enabled", "webapp_dashboard_enabled", "taskdetailreport_enabled",
                        "checklistreport_enabled", "completedreport_enabled", "multitaskreport_enabled",
                        "inspectionreport_enabled", "timecostreport_enabled", "dailygroupemailreport_enabled"))
                .put("support", flags("setup_support_enabled", "customer_support_enabled",
                        "onboarding_support_enabled", "training_support_enabled"))
                .put("apps", new JSONObject().put("ios", app(true)).put("android", app(true)).put("web", app(true)));
        // paywall_version and permission together form the response's data object.
        return new JSONObject().put("paywall_version", 1).put("permission", permission);
    }

    @Test
    public void loadStoresEachPackagesPermissionsOnceAndTheUserLimitIsEnforced() throws Exception {
        PaywallManager plans = new PaywallManager(app);
        plans.load();
        PreferenceStore store = new PreferenceStore(app);
        // Waits until parent-small reads a user limit of 3 and a key named pack-odd exists in the
        // shared preferences, so both packages' answers have been handled.
        waitFor(() -> store.getPaywallPermission("parent-small").getUserLimit() == 3
                && app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).contains("pack-odd"));

        // Two parents share pack-small: its permissions are asked for once.
        assertEquals("parent_packages_v1", server.actions.get(0));
        // Three parents share two distinct hashes, so permissions are requested twice.
        assertEquals(2, server.actions.stream().filter("package_permissions_v1"::equals).count());
        // parent-other reads pack-small's stored permissions, so it gets the same limit of 3.
        assertEquals(3, store.getPaywallPermission("parent-other").getUserLimit());

        // Below the warning level users can still be added, quietly.
        store.saveUserCount("parent-small", 1);
        // One user is below the warning level of 2, so a user can be added and no warning shows.
        assertTrue(plans.canAddUser("parent-small"));
        assertFalse(plans.isUserLimitWarning("parent-small"));

        // At the warning level the banner counts what is left.
        store.saveUserCount("parent-small", 2);
        assertTrue(plans.canAddUser("parent-small"));
        assertTrue(plans.isUserLimitWarning("parent-small"));
        // 3 - 2 = 1 user left, so the message uses the singular string.
        assertTrue(plans.getRemainingUsersMessage("parent-small")
                .startsWith("1 " + app.getString(R.string.singular_new_user_left_in_this_account)));

        // At the limit no user can be added and the banner says none is left.
        store.saveUserCount("parent-small", 3);
        assertFalse(plans.canAddUser("parent-small"));
        // 3 - 3 = 0 left, and adding is refused.
        assertEquals(0, plans.getRemainingUsers("parent-small"));
        assertTrue(plans.getRemainingUsersMessage("parent-small")
                .startsWith(app.getString(R.string.no_new_user_left_in_this_account)));

        // A payload that fails the key check leaves the package on default (unlimited) users.
        store.saveUserCount("parent-odd", 50);
        // 50 users is far past the 3 the parsed package allows, yet adding is still permitted.
        assertTrue(plans.isUserUnlimited("parent-odd"));
        assertTrue(plans.canAddUser("parent-odd"));
    }
}
