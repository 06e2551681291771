// Stand-in for the app's own REST server: plans. Every company is on the FREE plan: this server
// has no other plan and nothing here (no purchase, no call) moves a company to a paid one. It
// serves the package of each of the user's companies (parent_packages_v1), the permissions of a
// package (package_permissions_v1), and the subscription view (paywall).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Plans {
    static final String FREE = "free";

    private final Main main;
    private final Store store;

    Plans(Main main) {
        this.main = main;
        this.store = main.store;
        main.plans = this;
        main.route(this::parentPackages, "parent_packages_v1");
        main.route(this::packagePermissions, "package_permissions_v1");
        main.route(this::paywall, "paywall");
    }

    /** The package of a company: always the free one. */
    String packOf(String parentUuid) {
        return FREE;
    }

    /** The permissions of a company's plan. */
    JsonObject permission(String parentUuid) {
        return permissionOf(packOf(parentUuid));
    }

    private static JsonObject limits(int limit, int warning) {
        return Json.obj("limit", limit, "limit_warning", warning, "limit_rolling", -1, "limit_year", -1, "limit_year_warning", -1);
    }

    /** The free plan: a few groups, users and tasks; checklists and the planner; no paid features. */
    static JsonObject permissionOf(String pack) {
        JsonObject reports = new JsonObject();
        for (String k : new String[]{"mobile_reporting_enabled", "webapp_reporting_enabled", "mobile_advancedreporting_enabled",
                "webapp_advancedreporting_enabled", "mobile_dashboard_enabled", "webapp_dashboard_enabled", "taskdetailreport_enabled",
                "checklistreport_enabled", "completedreport_enabled", "multitaskreport_enabled", "inspectionreport_enabled",
                "timecostreport_enabled", "dailygroupemailreport_enabled"}) {
            reports.addProperty(k, k.equals("mobile_dashboard_enabled") || k.equals("taskdetailreport_enabled"));
        }
        JsonObject support = Json.obj("setup_support_enabled", false, "customer_support_enabled", true,
                "onboarding_support_enabled", false, "training_support_enabled", false);
        JsonObject app = Json.obj("enabled", true, "free_trial_days", 0, "free_trial_days_warning", 0);
        JsonObject apps = Json.obj("ios", app.deepCopy(), "android", app, "web", app.deepCopy());
        return Json.obj("pack_hash", pack, "group", limits(3, 2), "group_addon", "", "user", limits(5, 4),
                "task", limits(100, 80), "task_email_create", false, "task_qr_create", false, "scheduler_enabled", true,
                "checklist_enabled", true, "nfc_enabled", false, "time_enabled", false, "cost_enabled", false,
                "snapboard_enabled", false, "reports", reports, "support", support, "apps", apps, "asset_enabled", false);
    }

    private Object parentPackages(Req req) {
        JsonArray out = new JsonArray();
        java.util.Set<String> mine = main.data.parentsOf(req.userUuid);
        java.util.List<String> asked = Json.strings(req.json, "parent_uuids");
        for (String p : asked.isEmpty() ? mine : asked) {
            if (mine.contains(p)) out.add(Json.obj("parent_uuid", p, "pack_hash", packOf(p)));
        }
        return Json.ok("Packages found", main.schema.shape("PaywallPackHash", out));
    }

    private Object packagePermissions(Req req) {
        String pack = req.param("pack_hash");
        if (!FREE.equals(pack)) return Json.fail("Unknown package");
        return Json.ok("Package found", Json.obj("paywall_version", 1, "permission", permissionOf(pack)));
    }

    private Object paywall(Req req) {
        JsonArray out = new JsonArray();
        for (String p : main.data.parentsOf(req.userUuid)) {
            JsonObject parent = store.get(Data.PARENTS, p);
            out.add(Json.obj("uuid", p, "parent_uuid", p, "fName", Json.str(parent, "fName"),
                    "fCustomerType", Json.str(parent, "fCustomerType"), "pack_hash", packOf(p),
                    "parent_admin", main.data.isParentAdmin(req.userUuid, p) ? 1 : 0, "inapp_purchase", 0));
        }
        return Json.ok("Plans found", main.schema.shape("SubscribedParent", out));
    }
}
