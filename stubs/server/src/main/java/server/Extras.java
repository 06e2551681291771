// Stand-in for the app's own REST server: the smaller calls. Currencies, survey and NPS
// feedback, marketing pop-ups (those the data file holds; nothing here creates one), on-call users, the user's signed-in sessions
// (as devices, which a company admin may sign out), wallboards, chat transcripts. Voice tasks need
// an AI host this machine does not have: that call is refused.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

/**
 * Serves the smaller calls from the store. Each route maps action names to a handler that checks
 * the caller's company or group membership through Data, reads or writes store rows, and passes
 * lists through main.schema.shape before wrapping them in Json.ok or Json.fail. Feedback rows
 * saved by feedback, together with the user's fCreatedTs, decide whether pending reports a survey
 * or NPS question as due. On-call rows are keyed parent:user, so onCallStatus overwrites one row
 * per user and company. Sessions are refresh-token rows of Auth.TOKENS, listed under an id from
 * Data.fixedUuid; blockDevices rebuilds that id to pick the access and refresh rows it removes.
 */
final class Extras {
    static final String FEEDBACK = "x_Feedback";
    static final String MARKETING = "x_MarketingPopup";
    static final String ON_CALL = "x_OnCall";
    static final String WALLBOARDS = "x_Wallboard";

    private final Main main;
    private final Store store;
    private final Data data;

    Extras(Main main) {
        this.main = main;
        this.store = main.store;
        this.data = main.data;
        main.route(this::currencies, "currency_list", "currency-list", "list_currencies", "currencies");
        main.route(this::feedback, "survey_feedback", "nps_feedback");
        main.route(r -> Json.ok("", pending(r, "pmfs", "survey_pending")), "check_survey", "survey-check");
        main.route(r -> Json.ok("", pending(r, "nps", "nps_pending")), "check_nps", "nps-check");
        main.route(r -> Json.ok("Campaigns", main.schema.shape("MarketingPopupData", Json.array(store.all(MARKETING)))),
                "marketing_popup", "marketing-popup", "read_marketing_popup");
        main.route(this::onCallUsers, "read_on_call_users");
        main.route(this::allOnCallUsers, "read_on_call_users_v2");
        main.route(this::onCallStatus, "on_call_status", "on-call-status", "update_on_call_status");
        main.route(this::devices, "user-token-jwt-device");
        main.route(this::blockDevices, "block-devices-v2");
        main.route(this::saveWallboard, "save_wallboard");
        main.openRoute(this::wallboard, "wallboard");
        main.route(this::transcripts, "read_transcripts");
        main.route(r -> Json.fail("Voice tasks need the AI service, which is not available here"), "upload_voice_task_file");
    }

    private Object currencies(Req req) {
        TreeMap<String, JsonObject> sorted = new TreeMap<>();
        for (Currency c : Currency.getAvailableCurrencies()) {
            sorted.put(c.getCurrencyCode(), Json.obj("code", c.getCurrencyCode(), "entity", "", "name", c.getDisplayName(Locale.ENGLISH),
                    "number", String.valueOf(c.getNumericCode()), "snapfix_supported", 1, "symbol", c.getSymbol(Locale.ENGLISH)));
        }
        return Json.ok("Currencies found", main.schema.shape("Currency", Json.array(sorted.values())));
    }

    private Object feedback(Req req) {
        JsonObject row = req.json.deepCopy();
        row.addProperty("uuid", Store.newUuid());
        row.addProperty("user", req.userUuid);
        row.addProperty("kind", Json.str(req.json, "survey"));
        row.addProperty("fCreatedTs", store.now());
        store.put(FEEDBACK, row);
        return Json.ok("Thank you for your feedback", null);
    }

    /**
     * A survey (pmfs) or NPS question is due once the account is a week old, until the user answers or
     * closes it; "remind me later" leaves it due.
     */
    private JsonObject pending(Req req, String kind, String key) {
        boolean answered = !store.where(FEEDBACK, f -> req.userUuid.equals(Json.str(f, "user")) && kind.equals(Json.str(f, "kind"))
                && !Json.flag(f, "remind_me_later")).isEmpty();
        boolean weekOld = store.now() - Json.num(store.get(Auth.USERS, req.userUuid), "fCreatedTs") >= 7 * 86_400_000L;
        JsonObject o = Json.obj(key, weekOld && !answered, "daily_request_window_start", 0, "daily_request_window_end", 86_400_000L);
        if (kind.equals("pmfs")) o.addProperty("survey", kind);
        return (JsonObject) main.schema.shape(kind.equals("pmfs") ? "SurveyCheckResponse" : "NPSResponse", o);
    }

    private boolean onCall(String parent, String user) {
        JsonObject o = store.get(ON_CALL, parent + ":" + user);
        return o != null && Json.flag(o, "on_call_status");
    }

    private JsonArray onCallOf(String parent) {
        JsonArray out = new JsonArray();
        Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonObject o : store.where(ON_CALL, "parent_uuid", parent)) {
            if (!Json.flag(o, "on_call_status") || !seen.add(Json.str(o, "user_uuid"))) continue;
            JsonObject u = store.get(Auth.USERS, Json.str(o, "user_uuid"));
            if (u == null) continue;
            out.add(Json.obj("user_uuid", Json.str(u, "uuid"), "fName", Json.str(u, "fName"), "fFirstName", Json.str(u, "fFirstName"),
                    "fLastName", Json.str(u, "fLastName"), "fUsername", Json.str(u, "fUsername"), "fImage", Json.str(u, "fImage"),
                    "fCountryCode", Json.num(u, "fCountryCode"), "fMobile", Json.num(u, "fMobile")));
        }
        return out;
    }

    private Object onCallUsers(Req req) {
        String p = req.param("parent_uuid");
        if (!data.parentsOf(req.userUuid).contains(p)) return Json.fail("not a member of that company");
        return Json.ok("On-call users", main.schema.shape("OnCallUser", onCallOf(p)));
    }

    private Object allOnCallUsers(Req req) {
        JsonArray out = new JsonArray();
        Set<String> mine = data.parentsOf(req.userUuid);
        List<String> asked = Json.strings(req.json, "parent_uuids");
        for (String p : asked.isEmpty() ? mine : asked) {
            if (mine.contains(p)) out.add(Json.obj("parnt_uuid", p, "onCallUsers", onCallOf(p)));
        }
        return Json.ok("On-call users", main.schema.shape("ParentOnCall", out));
    }

    /** GET: the user's on-call status per company; POST: sets it for one company. */
    private Object onCallStatus(Req req) {
        Set<String> mine = data.parentsOf(req.userUuid);
        String p = req.param("parent_uuid");
        if (!req.method.equals("GET") && !p.isEmpty()) {
            if (!mine.contains(p)) return Json.fail("not a member of that company");
            store.put(ON_CALL, Json.obj("uuid", p + ":" + req.userUuid, "parent_uuid", p, "user_uuid", req.userUuid,
                    "on_call_status", Schema.truthy(new com.google.gson.JsonPrimitive(req.param("on_call_status"))) ? 1 : 0));
        }
        JsonArray out = new JsonArray();
        for (String parent : mine) {
            out.add(Json.obj("parent_uuid", parent, "parent_name", Json.str(store.get(Data.PARENTS, parent), "fName"),
                    "on_call_status", onCall(parent, req.userUuid) ? 1 : 0));
        }
        return Json.ok("On-call status", main.schema.shape("ParentOnCallStatus", out));
    }

    /** A user's sessions (refresh tokens) as devices; a company admin or the user may see them. */
    private Object devices(Req req) {
        String user = req.first("userUUID", "user_uuid");
        String parent = req.first("parentUUID", "parent_uuid");
        if (!user.equals(req.userUuid) && !data.isParentAdmin(req.userUuid, parent)) return Json.fail("Only a company admin can see this");
        JsonArray out = new JsonArray();
        for (JsonObject t : store.where(Auth.TOKENS, r -> user.equals(Json.str(r, "user")) && "refresh".equals(Json.str(r, "kind")))) {
            JsonObject access = store.get(Auth.TOKENS, Json.str(t, "access"));
            long seen = access == null ? 0 : Json.num(access, "expires") - Long.parseLong(System.getProperty("tokenTtl", "3600")) * 1000L;
            out.add(Json.obj("device_id", Data.fixedUuid("session:" + Json.str(t, "uuid")), "device_last_seen_ts", String.valueOf(seen),
                    "device_name", "Android", "device_type", "android", "blocked", 0));
        }
        return Json.ok("Devices found", main.schema.shape("DeviceData", out));
    }

    /** Signs the chosen sessions out (their tokens stop working). */
    private Object blockDevices(Req req) {
        String parent = req.first("parentUUID", "parent_uuid");
        boolean admin = data.isParentAdmin(req.userUuid, parent);
        List<String> block = Json.strings(req.json, "blockDeviceIDs");
        int n = 0;
        // The app names the sessions alone: each is one of the caller's own, or, for a company admin, a company user's
        for (JsonObject t : store.where(Auth.TOKENS, r -> "refresh".equals(Json.str(r, "kind")))) {
            String user = Json.str(t, "user");
            if (!block.contains(Data.fixedUuid("session:" + Json.str(t, "uuid")))) continue;
            if (!user.equals(req.userUuid) && !(admin && data.parentsOf(user).contains(parent))) return Json.fail("Only a company admin can do this");
            store.remove(Auth.TOKENS, Json.str(t, "access"));
            store.remove(Auth.TOKENS, Json.str(t, "uuid"));
            n++;
        }
        return Json.ok(n + " device(s) signed out", null);
    }

    private Object saveWallboard(Req req) {
        String b = req.first("business_uuid", "uuid_tBusiness");
        if (!b.isEmpty() && !data.businessesOf(req.userUuid).contains(b)) return Json.fail("not a member of that group");
        JsonObject row = req.json.deepCopy();
        String id = Store.newUuid();
        row.addProperty("uuid", id);
        row.addProperty("by", req.userUuid);
        row.addProperty("fCreatedTs", store.now());
        store.put(WALLBOARDS, row);
        String url = req.origin() + "/wallboard/" + id;
        JsonObject reply = Json.ok("Wallboard created", Json.obj("url", url));
        reply.addProperty("url", url);
        return reply;
    }

    /** GET /wallboard/ID: what the wallboard shows: its settings and the group's open tasks. */
    private Object wallboard(Req req) {
        JsonObject w = store.get(WALLBOARDS, req.arg(0));
        if (w == null) return Json.fail("Wallboard not found");
        JsonObject out = w.deepCopy();
        out.remove("by");
        String b = Json.str(w, "business_uuid").isEmpty() ? Json.str(w, "uuid_tBusiness") : Json.str(w, "business_uuid");
        JsonArray tasks = new JsonArray();
        for (JsonObject j : store.where(Data.JOBS, r -> b.equals(Json.str(r, "uuid_tBusiness")) && !Json.flag(r, "fDeleted") && !Json.flag(r, "fArchived"))) {
            tasks.add(Json.obj("title", Json.str(j, "fTitle"), "status", data.colourOf(j)));
        }
        out.add("tasks", tasks);
        return Json.ok("", out);
    }

    private Object transcripts(Req req) {
        Set<String> mine = data.businessesOf(req.userUuid);
        JsonArray out = new JsonArray();
        for (String uuid : Json.strings(req.json, "job_chat_uuids")) {
            JsonObject chat = store.get(Data.CHATS, uuid);
            if (chat == null || !mine.contains(data.businessOf(chat))) continue;
            String text = Json.str(chat, "transcript_value_ai");
            if (!text.isEmpty()) out.add(Json.obj("job_chat_uuid", uuid, "transcript", text));
        }
        return Json.ok("Transcripts found", main.schema.shape("VoiceTranscript", out));
    }
}
