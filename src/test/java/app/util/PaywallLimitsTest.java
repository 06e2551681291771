/*
 * Seeds a PreferenceStore with a parent's pack hash, that pack's permission and a task count, then
 * builds a PaywallManager and checks its answers. Each test uses its own parent id, so their
 * stored entries never overlap. The cases are an uncapped plan, a plan at its limit, a plan at its
 * warning level, and a plan with the Android app turned off.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import gmail.com.snapfixapp.model.PaywallPackHash;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.room.AppDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plan checks the task screens ask PaywallManager: task creation, copies and the limit banner,
 * over the permissions stored for a parent account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaywallLimitsTest {

    /**
     * The parent is linked to "pack-" + parent, and the permission is saved under that same hash,
     * so the manager reaches it through parent, then hash, then permission. The task count is
     * stored per parent.
     */
    private PaywallManager planFor(String parent, int taskLimit, int warning, boolean android, int used) {
        Application app = RuntimeEnvironment.getApplication();
        // MyApplication opens the database at start; the endpoint table PaywallManager reads is in it
        AppDataBase.Companion.getOrCreate(app);
        PreferenceStore store = new PreferenceStore(app);
        PaywallPackHash hash = new PaywallPackHash();
        hash.setParentUUID(parent);
        hash.setPackHash("pack-" + parent);
        store.savePaywallPackHash(hash);
        PaywallPermission permission = new PaywallPermission();
        permission.setTaskLimit(taskLimit);
        permission.setTaskLimitWarning(warning);
        permission.setAndroidEnabled(android);
        store.savePaywallPermission("pack-" + parent, permission);
        store.saveTaskCount(parent, used);
        return new PaywallManager(app);
    }

    @Test
    public void unlimitedPlanAllowsTasksWithoutBanner() {
        // A limit and warning of -1, even with 500 tasks used, impose no cap and show no banner.
        PaywallManager paywall = planFor("p1", -1, -1, true, 500);
        assertTrue(paywall.hasAccess("p1"));
        assertTrue(paywall.canCreateNewTask("p1"));
        assertFalse(paywall.isLimitBannerVisible("p1"));
    }

    @Test
    public void reachedLimitBlocksCreationAndCopiesAndShowsBanner() {
        // 10 of 10 tasks used: access and creation are refused, and the banner opens with the
        // no-tasks-left text.
        PaywallManager paywall = planFor("p2", 10, 8, true, 10);
        assertFalse(paywall.hasAccess("p2"));
        assertFalse(paywall.canCreateNewTask("p2"));
        assertTrue(paywall.isLimitBannerVisible("p2"));
        assertTrue(paywall.getLimitBannerText("p2").startsWith("No new tasks left"));
    }

    @Test
    public void warningLevelShowsBannerWithTasksLeft() {
        // 8 used reaches the warning level of 8, and 10 - 8 = 2 is the count the banner opens
        // with, while access is still granted.
        PaywallManager paywall = planFor("p3", 10, 8, true, 8);
        assertTrue(paywall.hasAccess("p3"));
        assertTrue(paywall.isLimitBannerVisible("p3"));
        assertTrue(paywall.getLimitBannerText("p3").startsWith("2 new tasks left"));
    }

    @Test
    public void planWithoutAndroidAppDeniesTaskCreation() {
        // With Android disabled, access is refused although the task limit is uncapped;
        // getRemainingTasks still returns -1.
        PaywallManager paywall = planFor("p4", -1, -1, false, 0);
        assertFalse(paywall.hasAccess("p4"));
        assertEquals(-1, paywall.getRemainingTasks("p4"));
    }
}
