// Stand-in for the app's own REST server: the app's tables. Saves of each table (save_pri_*),
// the full download (read_parent_data_v2, read_parent_business_data_v2), the periodic pull
// (read_data_v2/_v3), users, notification settings, a group's task pages (jobs_v4,
// read_businessjob_data, single_job_v4), counts, and file uploads. Every read returns only what
// the signed-in user may see: the rows of the companies and groups they belong to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Data {
    static final String PARENTS = "tPri_Parent";
    static final String BUSINESSES = "tPri_Business";
    static final String USER_BUSINESS = "tPri_UserBusiness";
    static final String JOBS = "tPri_Job";
    static final String CHATS = "tPri_SyleDor";
    static final String REACTIONS = "tPri_SyleDor_Reaction";
    /** Company membership: user, parent, admin flag. */
    static final String PARENT_USERS = "x_ParentUser";

    /** The tables of a group's tasks, as jobs_v4 and read_businessjob_data send them. */
    static final List<String> JOB_TABLES = Arrays.asList(JOBS, CHATS, "tPri_JobTag", "tPri_JobUser", "tPri_JobTodo",
            "tPri_JobNotif", "tPri_JobUserAssigned", "tPri_JobTimeCost", "tPri_JobTodoMedia", "tPri_JobAsset",
            REACTIONS, "tPri_JobAttribute", "tPri_JobJobLink");
    /** The tables of a group itself. */
    static final List<String> GROUP_TABLES = Arrays.asList(BUSINESSES, USER_BUSINESS, "tPri_Status", "tPri_StatusSub",
            "tPri_Tag", "tPri_TagHeader", "tPri_SettingsBusiness", "tPri_BusinessJobAttributeRule");
    /** Every table the periodic pull may ask for. */
    static final List<String> ALL_TABLES = Arrays.asList("tPub_UserType", "tPub_Onboard", PARENTS, "tPri_Status",
            "tPri_StatusSub", "tPri_NotificationGlobal", "tPri_NotificationBusiness", Auth.USERS, BUSINESSES,
            USER_BUSINESS, "tPri_SettingsBusiness", "tPri_Tag", "tPri_TagHeader", JOBS, "tPri_JobTag", "tPri_JobUser",
            CHATS, "tPri_JobTodo", "tPri_JobNotif", "tPri_JobUserAssigned", "tPri_Log_UserGdpr", "tPri_JobTimeCost",
            "tPri_JobTodoMedia", "tPri_JobAsset", REACTIONS, "tPri_JobAttribute", "tPri_JobJobLink",
            "tPri_ParentJobAttributeRule", "tPri_BusinessJobAttributeRule");

    /** save_pri_* action -> table. */
    private static final Map<String, String> SAVES = new LinkedHashMap<>();

    static {
        SAVES.put("save_pri_business", BUSINESSES);
        SAVES.put("save_pri_new_user_v7", Auth.USERS);
        SAVES.put("save_pri_user", Auth.USERS);
        SAVES.put("save_pri_job", JOBS);
        SAVES.put("save_pri_job_user", "tPri_JobUser");
        SAVES.put("save_pri_jobattribute", "tPri_JobAttribute");
        SAVES.put("save_pri_job_tag", "tPri_JobTag");
        SAVES.put("save_pri_job_todo", "tPri_JobTodo");
        SAVES.put("save_pri_job_todo_media", "tPri_JobTodoMedia");
        SAVES.put("save_pri_job_chat", CHATS);
        SAVES.put("save_pri_job_notif", "tPri_JobNotif");
        SAVES.put("save_pri_jobjoblink", "tPri_JobJobLink");
        SAVES.put("save_pri_user_business_v2", USER_BUSINESS);
        SAVES.put("save_pri_user_business", USER_BUSINESS);
        SAVES.put("save_pri_log_usergdpr", "tPri_Log_UserGdpr");
        SAVES.put("save_pri_status", "tPri_Status");
        SAVES.put("save_pri_status_sub", "tPri_StatusSub");
        SAVES.put("save_pri_tag", "tPri_Tag");
        SAVES.put("save_pri_tag_header", "tPri_TagHeader");
        SAVES.put("save_pri_settings_business", "tPri_SettingsBusiness");
        SAVES.put("save_pri_job_userassigned", "tPri_JobUserAssigned");
        SAVES.put("save_pri_job_timecost", "tPri_JobTimeCost");
        SAVES.put("save_pri_job_asset", "tPri_JobAsset");
        SAVES.put("save_pri_businessjobattributerule", "tPri_BusinessJobAttributeRule");
        SAVES.put("save_pri_parentjobattributerule", "tPri_ParentJobAttributeRule");
        SAVES.put("save_pri_log_reaction", "x_Log_Reaction");
        SAVES.put("save_pri_log_businessvieweduser", "x_Log_BusinessViewedUser");
        SAVES.put("save_pri_log_jobvieweduser", "x_Log_JobViewedUser");
    }

    private final Main main;
    private final Store store;

    Data(Main main) {
        this.main = main;
        this.store = main.store;
        seedPublicTables();
        for (String action : SAVES.keySet()) main.route(this::save, action);
        main.route(this::readParentData, "read_parent_data_v2");
        main.route(this::readParentBusinessData, "read_parent_business_data_v2", "read_business_data");
        main.route(this::readData, "read_data_v2", "read_data_v3");
        main.route(this::readUsers, "read_users_v2", "read_pri_user");
        main.route(this::notificationSettings, "user-notification-settings");
        main.route(this::jobsPage, "jobs_v4");
        main.route(this::businessJobData, "read_businessjob_data");
        main.route(this::singleJob, "single_job_v4");
        main.route(this::upload, "save_image", "save_document", "upload_user_image");
        // The endpoint table a new device loads before its registration (util/TaskState).
        main.openRoute(r -> Json.ok("", main.schema.shape("ApiEndPoint", endpointRows(r))), "api-end-points");
    }

    // ---------------------------------------------------------------- public tables

    static String fixedUuid(String name) {
        return UUID.nameUUIDFromBytes(("stand-in:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }

    private void seedPublicTables() {
        long ts = 1;
        for (String name : new String[]{"Admin", "User"}) {
            if (store.get("tPub_UserType", fixedUuid("usertype:" + name)) == null) {
                store.put("tPub_UserType", Json.obj("uuid", fixedUuid("usertype:" + name), "fName", name, "fServerTs", ts));
            }
        }
        for (String name : new String[]{"Active", "Inactive", "Deleted"}) {
            if (store.get("tPub_Onboard", fixedUuid("onboard:" + name)) == null) {
                store.put("tPub_Onboard", Json.obj("uuid", fixedUuid("onboard:" + name), "fName", name, "fServerTs", ts));
            }
        }
    }

    static String userTypeUuid(String name) {
        return fixedUuid("usertype:" + name);
    }

    static String onboardUuid(String name) {
        return fixedUuid("onboard:" + name);
    }

    /**
     * Endpoint rows for the calls whose URL carries a placeholder the app fills in (schedules,
     * reminders), on this server's address as the client reached it.
     */
    private JsonArray endpointRows(Req req) {
        JsonArray rows = new JsonArray();
        String base = req == null ? "http://127.0.0.1:" + System.getProperty("port", "8099") : req.origin();
        String[][] parameterised = {
                {"schedule-play", "/schedule-play/schedule_uuid"},
                {"schedule-pause", "/schedule-pause/schedule_uuid"},
        };
        for (String[] p : parameterised) {
            rows.add(Json.obj("uuid", p[0], "description", p[0], "url_live", base + p[1], "url_test", base + p[1],
                    "io_type", "", "token_type", "bearer", "fDeleted", 0, "fCreatedTs", 1, "fModifiedTs", 1, "fServerTs", 1));
        }
        return rows;
    }

    void addPublicTables(JsonObject data, Req req) {
        data.add("tPub_UserType", shapeAll("tPub_UserType", store.all("tPub_UserType")));
        data.add("tPub_Onboard", shapeAll("tPub_Onboard", store.all("tPub_Onboard")));
        data.add("tPub_ApiEndPoint", main.schema.shape("ApiEndPoint", endpointRows(req)));
    }

    // ---------------------------------------------------------------- membership

    /** Groups the user belongs to (a live user-business link). */
    Set<String> businessesOf(String userUuid) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject ub : store.where(USER_BUSINESS, "uuid_tUser", userUuid)) {
            if (!Json.flag(ub, "fDeleted")) out.add(Json.str(ub, "uuid_tBusiness"));
        }
        out.removeIf(b -> blockedFrom(userUuid, Json.str(store.get(BUSINESSES, b), "uuid_tParent")));
        return out;
    }

    /** Companies the user belongs to: by membership, or through one of their groups. */
    Set<String> parentsOf(String userUuid) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject pu : store.where(PARENT_USERS, "uuid_tUser", userUuid)) {
            if (!Json.flag(pu, "fDeleted")) out.add(Json.str(pu, "uuid_tParent"));
        }
        for (String b : businessesOf(userUuid)) {
            JsonObject business = store.get(BUSINESSES, b);
            if (business != null && !Json.str(business, "uuid_tParent").isEmpty()) out.add(Json.str(business, "uuid_tParent"));
        }
        out.removeIf(p -> store.get(PARENTS, p) == null || blockedFrom(userUuid, p));
        return out;
    }

    boolean isParentAdmin(String userUuid, String parentUuid) {
        for (JsonObject pu : store.where(PARENT_USERS, "uuid_tUser", userUuid)) {
            if (parentUuid.equals(Json.str(pu, "uuid_tParent")) && Json.flag(pu, "admin") && !Json.flag(pu, "fDeleted")) return true;
        }
        return false;
    }

    void addParentUser(String parentUuid, String userUuid, boolean admin) {
        for (JsonObject pu : store.where(PARENT_USERS, "uuid_tUser", userUuid)) {
            if (parentUuid.equals(Json.str(pu, "uuid_tParent"))) {
                pu.addProperty("fDeleted", 0);
                if (admin) pu.addProperty("admin", 1);
                store.put(PARENT_USERS, pu);
                return;
            }
        }
        store.put(PARENT_USERS, Json.obj("uuid", Store.newUuid(), "uuid_tParent", parentUuid, "uuid_tUser", userUuid,
                "admin", admin ? 1 : 0, "fDeleted", 0, "fCreatedTs", store.now()));
    }

    private boolean mayEditUsers(String userUuid, String businessUuid) {
        for (JsonObject ub : store.where(USER_BUSINESS, "uuid_tBusiness", businessUuid)) {
            if (userUuid.equals(Json.str(ub, "uuid_tUser")) && !Json.flag(ub, "fDeleted") && Json.flag(ub, "perBusSettingsEditUser")) return true;
        }
        return false;
    }

    /** Whether a company admin has blocked the user from the company. */
    boolean blockedFrom(String userUuid, String parentUuid) {
        for (JsonObject pu : store.where(PARENT_USERS, "uuid_tUser", userUuid)) {
            if (parentUuid.equals(Json.str(pu, "uuid_tParent")) && Json.flag(pu, "blocked")) return true;
        }
        return false;
    }

    boolean isGroupAdmin(String userUuid, String businessUuid) {
        for (JsonObject ub : store.where(USER_BUSINESS, "uuid_tBusiness", businessUuid)) {
            if (userUuid.equals(Json.str(ub, "uuid_tUser")) && !Json.flag(ub, "fDeleted")
                    && userTypeUuid("Admin").equals(Json.str(ub, "uuid_tUserType"))) return true;
        }
        JsonObject b = store.get(BUSINESSES, businessUuid);
        return b != null && isParentAdmin(userUuid, Json.str(b, "uuid_tParent"));
    }

    /** The group a row belongs to, through its own key or its task or its chat row. */
    String businessOf(JsonObject row) {
        String b = Json.str(row, "uuid_tBusiness");
        if (!b.isEmpty()) return b;
        String job = Json.str(row, "uuid_tJob");
        if (!job.isEmpty()) return Json.str(store.get(JOBS, job), "uuid_tBusiness");
        String chat = Json.str(row, "uuid_tSyleDor");
        if (!chat.isEmpty()) return businessOf(store.get(CHATS, chat));
        return "";
    }

    /** A user row without what only its owner may see. */
    JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("fPassword");
        return u;
    }

    /** Users who share a group with the user (and the user). */
    Set<String> usersSeenBy(String userUuid, Collection<String> businesses) {
        Set<String> out = new LinkedHashSet<>();
        out.add(userUuid);
        for (String b : businesses) {
            for (JsonObject ub : store.where(USER_BUSINESS, "uuid_tBusiness", b)) out.add(Json.str(ub, "uuid_tUser"));
        }
        return out;
    }

    /**
     * The rows of one table that the user may see, within the given companies and groups, changed
     * after "since" (fServerTs).
     */
    List<JsonObject> visible(String table, String userUuid, Set<String> parents, Set<String> businesses, long since) {
        List<JsonObject> rows;
        switch (table) {
            case "tPub_UserType":
            case "tPub_Onboard":
                rows = store.all(table);
                break;
            case PARENTS:
                rows = new ArrayList<>();
                for (String p : parents) {
                    JsonObject parent = store.get(PARENTS, p);
                    if (parent == null) continue;
                    JsonObject copy = parent.deepCopy();
                    copy.addProperty("parent_admin", isParentAdmin(userUuid, p) ? 1 : 0);
                    rows.add(copy);
                }
                break;
            case Auth.USERS: {
                rows = new ArrayList<>();
                for (String u : usersSeenBy(userUuid, businesses)) {
                    JsonObject user = store.get(Auth.USERS, u);
                    if (user != null) rows.add(publicUser(user));
                }
                break;
            }
            case BUSINESSES:
                rows = store.where(BUSINESSES, r -> businesses.contains(Json.str(r, "uuid")));
                break;
            case USER_BUSINESS:
                rows = store.where(USER_BUSINESS, r -> businesses.contains(Json.str(r, "uuid_tBusiness"))
                        || userUuid.equals(Json.str(r, "uuid_tUser")));
                break;
            case "tPri_Log_UserGdpr":
                rows = store.where(table, "uuid_tUser", userUuid);
                break;
            case "tPri_ParentJobAttributeRule":
                rows = store.where(table, r -> parents.contains(Json.str(r, "uuid_tParent")));
                break;
            default:
                rows = store.where(table, r -> businesses.contains(businessOf(r)));
        }
        rows.removeIf(r -> Json.flag(r, "x_interim"));
        if (since > 0) rows.removeIf(r -> Json.num(r, "fServerTs") <= since);
        return rows;
    }

    /** The element class the app parses a table's rows into (from AllTableData). */
    String modelOf(String table) {
        String model = main.schema.refOf("AllTableData", table);
        if (model == null && table.equals("tPri_JobTodo")) model = main.schema.refOf("AllTableData", "tPri_JobTodo_WithSection");
        return model;
    }

    JsonArray shapeAll(String table, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        String model = modelOf(table);
        for (JsonObject r : rows) out.add(main.schema.shape(model, r));
        return out;
    }

    /** Adds a row, stamped with a new server time. */
    JsonObject saveRow(String table, JsonObject row) {
        row.addProperty("fServerTs", store.now());
        return store.put(table, row);
    }

    /** The common reply for table reads: data plus the server time the app keeps for its next pull. */
    JsonObject tablesReply(JsonObject data, long serverTs) {
        JsonObject reply = Json.ok("Data found", data);
        reply.addProperty("serverTs", serverTs);
        return reply;
    }

    // ---------------------------------------------------------------- saves

    private Object save(Req req) {
        String table = SAVES.get(req.action);
        List<JsonObject> rows = new ArrayList<>();
        for (String key : new String[]{"insert_data", "user_data", "data"}) rows.addAll(Json.objects(req.json.get(key)));
        if (req.jsonArray != null) rows.addAll(Json.objects(req.jsonArray));
        int inserted = 0;
        int updated = 0;
        int failed = 0;
        StringBuilder why = new StringBuilder();
        JsonArray saved = new JsonArray();
        long ts = store.now();
        for (JsonObject row : rows) {
            if (!row.has("uuid")) {
                for (String k : new String[]{"user_uuid", "new_user_uuid"}) {
                    if (row.has(k)) {
                        row.add("uuid", row.get(k));
                        row.remove(k);
                    }
                }
            }
            String uuid = Json.str(row, "uuid");
            String refused = uuid.isEmpty() ? "row without uuid" : mayWrite(req.userUuid, table, row);
            if (refused != null) {
                failed++;
                why.append(refused).append("; ");
                continue;
            }
            if (table.equals(Auth.USERS)) {
                String password = Json.str(row, "fPassword");
                row.remove("fPassword");
                row.remove("fSyncStatus");
                if (!password.isEmpty() && uuid.equals(req.userUuid)) main.auth.setPassword(uuid, password, false);
            }
            row.remove("id");
            row.remove("fSyncStatus");
            if (store.upsert(table, row, ts)) inserted++;
            else updated++;
            saved.add(uuid);
            afterSave(req, table, store.get(table, uuid));
        }
        store.save();
        if (req.action.equals("save_pri_user_business_v2")) sendInvites(req);
        if (req.action.equals("save_pri_business")) saveBusinessSettings(req, ts);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("message", failed == 0 ? "Data saved" : why.toString());
        reply.addProperty("totalRecordCount", rows.size());
        reply.addProperty("insertedRecordCount", inserted);
        reply.addProperty("updatedRecordCount", updated);
        reply.addProperty("insertFailedRecordCount", failed);
        reply.addProperty("updateFailedRecordCount", 0);
        reply.addProperty("serverTs", ts);
        if (req.action.equals("save_pri_user_business_v2")) {
            // The links saved; a link refused stays in neither list (none is replaced here).
            reply.add("success_data", saved);
            reply.add("error_data", new JsonArray());
        }
        return reply;
    }

    /** Null when the user may save this row, else why not. */
    private String mayWrite(String userUuid, String table, JsonObject row) {
        String uuid = Json.str(row, "uuid");
        switch (table) {
            case Auth.USERS:
                // Own row, or a user a group admin is adding (a new row).
                if (uuid.equals(userUuid) || store.get(Auth.USERS, uuid) == null) return null;
                return "only the user may change their own details";
            case BUSINESSES: {
                JsonObject old = store.get(BUSINESSES, uuid);
                if (old == null) {
                    String parent = Json.str(row, "uuid_tParent");
                    return parent.isEmpty() || parentsOf(userUuid).contains(parent) ? null : "not a member of that company";
                }
                return businessesOf(userUuid).contains(uuid) ? null : "not a member of that group";
            }
            case USER_BUSINESS: {
                String b = Json.str(row, "uuid_tBusiness");
                JsonObject business = store.get(BUSINESSES, b);
                boolean creator = business != null && userUuid.equals(Json.str(business, "uuid_tUser_CreatedBy"));
                if (creator) return null;
                if (!businessesOf(userUuid).contains(b)) return "not a member of that group";
                // Members change their own link (mute...); adding or changing others takes the right.
                JsonObject old = store.get(USER_BUSINESS, Json.str(row, "uuid"));
                boolean own = userUuid.equals(Json.str(row, "uuid_tUser")) && (old == null || userUuid.equals(Json.str(old, "uuid_tUser")));
                if (own && old != null) return null;
                return isGroupAdmin(userUuid, b) || mayEditUsers(userUuid, b) ? null : "no right to change the group's users";
            }
            case "tPri_Log_UserGdpr":
                return userUuid.equals(Json.str(row, "uuid_tUser")) ? null : "not your settings";
            case "tPri_ParentJobAttributeRule":
                return parentsOf(userUuid).contains(Json.str(row, "uuid_tParent")) ? null : "not a member of that company";
            default: {
                String b = businessOf(row);
                JsonObject old = store.get(table, uuid);
                if (b.isEmpty() && old != null) b = businessOf(old);
                if (b.isEmpty()) return null; // a log row of the user's own
                return businessesOf(userUuid).contains(b) ? null : "not a member of that group";
            }
        }
    }

    /** What a saved row sets going on the server's side. */
    private void afterSave(Req req, String table, JsonObject row) {
        switch (table) {
            case "x_Log_Reaction": {
                // action 1 adds the reaction, 0 removes it.
                String user = Json.str(row, "uuid_tUser");
                String chat = Json.str(row, "uuid_tSyleDor");
                JsonObject reaction = null;
                for (JsonObject r : store.where(REACTIONS, "uuid_tSyleDor", chat)) {
                    if (user.equals(Json.str(r, "uuid_tUser"))) reaction = r;
                }
                boolean add = Json.num(row, "action") == 1;
                long ts = store.now();
                if (reaction == null) {
                    if (!add) return;
                    reaction = Json.obj("uuid", Store.newUuid(), "uuid_tUser", user, "uuid_tSyleDor", chat,
                            "fCreatedTs", Json.num(row, "fCreatedTs"), "uuid_tUser_CreatedBy", user);
                }
                reaction.addProperty("reaction_character", add ? Json.str(row, "reaction_character") : "");
                reaction.addProperty("fDeleted", add ? 0 : 1);
                reaction.addProperty("fModifiedTs", Json.num(row, "fCreatedTs"));
                reaction.addProperty("uuid_tUser_ModifiedBy", user);
                reaction.addProperty("fServerTs", ts);
                store.put(REACTIONS, reaction);
                break;
            }
            case CHATS: {
                // A new chat row moves its task's activity time on.
                JsonObject job = store.get(JOBS, Json.str(row, "uuid_tJob"));
                if (job != null && Json.num(row, "fCreatedTs") > Json.num(job, "fSyleDorModifiedTs")) {
                    job.addProperty("fSyleDorModifiedTs", Json.num(row, "fCreatedTs"));
                    job.addProperty("fServerTs", store.now());
                    store.put(JOBS, job);
                }
                break;
            }
            case BUSINESSES: {
                // The creator of a new group is its member: by a link of the server's own (x_interim,
                // never sent to the app) until the app's link for the group arrives.
                String b = Json.str(row, "uuid");
                if (req.userUuid != null && store.where(USER_BUSINESS, "uuid_tBusiness", b).isEmpty()
                        && req.userUuid.equals(Json.str(row, "uuid_tUser_CreatedBy"))) {
                    JsonObject link = userBusiness(b, req.userUuid, true, req.userUuid);
                    link.addProperty("x_interim", 1);
                    saveRow(USER_BUSINESS, link);
                }
                break;
            }
            case USER_BUSINESS:
            case "tPri_SettingsBusiness": {
                // One link per group and user, one settings row per group: the row the app sends for
                // its new group takes the place of the server's own made above (and in
                // saveBusinessSettings), which goes, so the app only ever has its own row.
                if (Json.flag(row, "fDeleted")) return;
                for (JsonObject other : store.where(table, "uuid_tBusiness", Json.str(row, "uuid_tBusiness"))) {
                    if (!Json.flag(other, "x_interim")) continue;
                    if (table.equals(USER_BUSINESS) && !Json.str(other, "uuid_tUser").equals(Json.str(row, "uuid_tUser"))) continue;
                    store.remove(table, Json.str(other, "uuid"));
                }
                break;
            }
            default:
        }
    }

    /** business_settings_data of save_pri_business: one settings row per new group. */
    private void saveBusinessSettings(Req req, long ts) {
        for (JsonObject s : Json.objects(req.json.get("business_settings_data"))) {
            String b = Json.str(s, "uuid_tBusiness");
            if (b.isEmpty() || !store.where("tPri_SettingsBusiness", "uuid_tBusiness", b).isEmpty()) continue;
            JsonObject row = s.deepCopy();
            row.addProperty("uuid", Store.newUuid());
            row.addProperty("fCreatedTs", ts);
            row.addProperty("fModifiedTs", ts);
            row.addProperty("fDeleted", 0);
            row.addProperty("x_interim", 1);
            saveRow("tPri_SettingsBusiness", row);
        }
    }

    /** send_invite_data of save_pri_user_business_v2: the invitation mail, shown on the console. */
    private void sendInvites(Req req) {
        for (JsonObject invite : Json.objects(req.json.get("send_invite_data"))) {
            JsonObject user = store.get(Auth.USERS, Json.str(invite, "uuid_tUser"));
            JsonObject business = store.get(BUSINESSES, Json.str(invite, "uuid_tBusiness"));
            System.out.println("[invite] " + Json.str(user, "fUsername") + " added to group \"" + Json.str(business, "fName") + "\"");
        }
    }

    JsonObject userBusiness(String businessUuid, String userUuid, boolean admin, String by) {
        long ts = store.now();
        JsonObject ub = Json.obj("uuid", Store.newUuid(), "uuid_tBusiness", businessUuid, "uuid_tUser", userUuid,
                "fEmployeeId", "", "fNotes", "", "uuid_tUserType", userTypeUuid(admin ? "Admin" : "User"),
                "uuid_tOnboard", onboardUuid("Active"), "fActive", 1, "fArchived", 0, "fVisible", 1, "fDeleted", 0,
                "fCreatedTs", ts, "fModifiedTs", ts, "uuid_tUser_CreatedBy", by, "uuid_tUser_ModifiedBy", by, "notifMute", 0);
        String[] always = {"perJobViewAll", "perJobCreateNew", "perJobMoveToRed", "perJobMoveToAmber", "perJobMoveToGreen"};
        String[] adminOnly = {"perJobDelete", "perJobCreatePlanned", "perJobToDoCreate", "perJobToDoEdit", "perJobToDoDelete",
                "perJobArchive", "perJobReportGenerate", "perBusSettingsScreenAccess", "perBusSettingsEditUser",
                "perBusCreateNew", "perBusSettingsEditTag", "perBusSettingsEditTagHeading", "perAccessDocuments", "perAssignUser"};
        for (String p : always) ub.addProperty(p, 1);
        for (String p : adminOnly) ub.addProperty(p, admin ? 1 : 0);
        ub.addProperty("perJobHideNotes", 0);
        return ub;
    }

    // ---------------------------------------------------------------- reads

    private Object readParentData(Req req) {
        long ts = store.now();
        Set<String> parents = parentsOf(req.userUuid);
        if (parents.isEmpty()) return Json.fail("user is not part of any business!");
        JsonObject data = new JsonObject();
        data.add(PARENTS, shapeAll(PARENTS, visible(PARENTS, req.userUuid, parents, Set.of(), 0)));
        JsonObject me = store.get(Auth.USERS, req.userUuid);
        data.add("user_data", main.schema.shape("User", main.auth.userData(me, null)));
        JsonArray users = new JsonArray();
        users.add(main.schema.shape("User", publicUser(me)));
        data.add(Auth.USERS, users);
        data.add("tPri_Log_UserGdpr", shapeAll("tPri_Log_UserGdpr", visible("tPri_Log_UserGdpr", req.userUuid, parents, Set.of(), 0)));
        addPublicTables(data, req);
        return tablesReply(data, ts);
    }

    /** The requested companies (all of the user's when none or none of theirs is named). */
    private Set<String> requestedParents(Req req) {
        Set<String> mine = parentsOf(req.userUuid);
        List<String> asked = Json.strings(req.json, "parent_uuids");
        if (asked.isEmpty()) asked = Json.strings(req.json, "parent_uuid");
        if (asked.isEmpty()) return mine;
        Set<String> out = new LinkedHashSet<>(asked);
        out.retainAll(mine);
        return out;
    }

    /** The user's groups within the given companies (or the groups named in the request). */
    private Set<String> requestedBusinesses(Req req, Set<String> parents) {
        Set<String> mine = businessesOf(req.userUuid);
        List<String> asked = new ArrayList<>(Json.strings(req.json, "business_uuids"));
        asked.addAll(Json.strings(req.json, "business_uuid"));
        if (asked.isEmpty() && !req.param("business_uuid").isEmpty()) asked.add(req.param("business_uuid"));
        Set<String> out = new LinkedHashSet<>();
        for (String b : mine) {
            JsonObject business = store.get(BUSINESSES, b);
            if (business == null) continue;
            boolean inParents = parents == null || parents.contains(Json.str(business, "uuid_tParent"));
            if (asked.isEmpty() ? inParents : asked.contains(b)) out.add(b);
        }
        return out;
    }

    private Object readParentBusinessData(Req req) {
        long ts = store.now();
        Set<String> parents = requestedParents(req);
        if (parents.isEmpty() && businessesOf(req.userUuid).isEmpty()) return Json.fail("user is not part of any business!");
        Set<String> businesses = requestedBusinesses(req, req.action.equals("read_business_data") ? null : parents);
        JsonObject data = new JsonObject();
        data.add(PARENTS, shapeAll(PARENTS, visible(PARENTS, req.userUuid, parents, businesses, 0)));
        data.add("tPri_ParentJobAttributeRule", shapeAll("tPri_ParentJobAttributeRule",
                visible("tPri_ParentJobAttributeRule", req.userUuid, parents, businesses, 0)));
        data.add(Auth.USERS, shapeAll(Auth.USERS, visible(Auth.USERS, req.userUuid, parents, businesses, 0)));
        for (String t : GROUP_TABLES) data.add(t, shapeAll(t, visible(t, req.userUuid, parents, businesses, 0)));
        for (String t : JOB_TABLES) data.add(t, shapeAll(t, visible(t, req.userUuid, parents, businesses, 0)));
        JsonObject me = store.get(Auth.USERS, req.userUuid);
        data.add("user_data", main.schema.shape("User", main.auth.userData(me, null)));
        addPublicTables(data, req);
        return tablesReply(data, ts);
    }

    private Object readData(Req req) {
        Set<String> parents = requestedParents(req);
        Set<String> businesses = requestedBusinesses(req, Json.strings(req.json, "parent_uuids").isEmpty() ? null : parents);
        main.schedules.materialize(businesses);
        long ts = store.now();
        Map<String, Long> since = new LinkedHashMap<>();
        for (JsonObject t : Json.objects(req.json.get("table_data"))) {
            since.put(Json.str(t, "table"), Json.num(t, "last_updated_ts"));
        }
        if (since.isEmpty()) {
            long last = Json.num(req.json, "last_updated_ts");
            for (String t : ALL_TABLES) since.put(t, last);
        }
        JsonObject data = new JsonObject();
        int count = 0;
        for (Map.Entry<String, Long> e : since.entrySet()) {
            if (!e.getKey().startsWith("tP")) continue;
            List<JsonObject> rows = visible(e.getKey(), req.userUuid, parents, businesses, e.getValue());
            count += rows.size();
            data.add(e.getKey(), shapeAll(e.getKey(), rows));
        }
        if (req.action.equals("read_data_v3") && count == 0) return Json.fail("No Values Found");
        return tablesReply(data, ts);
    }

    private Object readUsers(Req req) {
        Set<String> seen = usersSeenBy(req.userUuid, businessesOf(req.userUuid));
        List<String> asked = Json.strings(req.json, "uuid_tUser");
        if (asked.isEmpty()) asked = Json.strings(req.json, "user_uuids");
        JsonArray out = new JsonArray();
        if (req.action.equals("read_pri_user")) {
            // Look-up by e-mail or mobile, for adding someone to a group.
            String username = req.first("username", "username_estimate", "fUsername", "email", "mobile", "fMobile");
            for (JsonObject u : main.auth.findUsers(username)) out.add(main.schema.shape("User", contactOnly(u)));
            if (out.size() == 0) {
                // the app's "not found" answer, on which it offers an invitation instead
                JsonObject none = Json.fail("No user found");
                none.addProperty("err_code", 10001);
                return none;
            }
            return Json.ok("User found", out);
        }
        for (String u : asked) {
            JsonObject user = store.get(Auth.USERS, u);
            if (user != null && seen.contains(u)) out.add(main.schema.shape("User", publicUser(user)));
        }
        return Json.ok("Users found", out);
    }

    /** What another account shows to someone who looks it up by its address. */
    private static JsonObject contactOnly(JsonObject user) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"uuid", "fUsername", "fName", "fFirstName", "fLastName", "fImage", "fCountryCode", "fMobile", "fRegistered"}) {
            if (user.has(k)) u.add(k, user.get(k));
        }
        return u;
    }

    private Object notificationSettings(Req req) {
        String table = "x_NotificationSetting";
        JsonObject s = store.get(table, req.userUuid);
        if (req.method.equals("POST") || req.method.equals("PUT")) {
            if (s == null) s = Json.obj("uuid", req.userUuid);
            for (Map.Entry<String, JsonElement> e : req.json.entrySet()) if (e.getKey().startsWith("f")) s.add(e.getKey(), e.getValue());
            for (Map.Entry<String, String> e : req.params.entrySet()) if (e.getKey().startsWith("f")) s.addProperty(e.getKey(), e.getValue());
            store.put(table, s);
        }
        if (s == null) {
            // Defaults: on for what concerns the user, off for the rest.
            s = Json.obj("uuid", req.userUuid, "fAllNotifications", 1, "fJobCreated", 1, "fJobAssignedToMe", 1,
                    "fChatCreated", 0, "fJobReminderActivated", 0, "fTodoCompleted", 0,
                    "fStatusJobCreatedByMe", 1, "fStatusJobAssignedtoMe", 1, "fStatusAllOtherJob", 0,
                    "fPriorityJobCreatedByMe", 1, "fPriorityJobAssignedtoMe", 1, "fPriorityJobAllOther", 0);
            store.put(table, s);
        }
        JsonObject out = s.deepCopy();
        out.remove("uuid");
        return Json.ok("Settings found", main.schema.shape("UserNotificationSetting", out));
    }

    /** A task's RAG colour from its status. */
    String colourOf(JsonObject job) {
        JsonObject status = store.get("tPri_Status", Json.str(job, "uuid_tStatus"));
        return Json.str(status, "fName").toLowerCase(Locale.ROOT);
    }

    JsonObject taskCount(Collection<String> businesses) {
        JsonObject c = Json.obj("red", 0, "amber", 0, "green", 0, "red_archived", 0, "amber_archived", 0, "green_archived", 0);
        for (JsonObject job : store.where(JOBS, r -> businesses.contains(Json.str(r, "uuid_tBusiness")) && !Json.flag(r, "fDeleted"))) {
            String colour = colourOf(job);
            if (!c.has(colour)) continue;
            String key = Json.flag(job, "fArchived") ? colour + "_archived" : colour;
            c.addProperty(key, c.get(key).getAsInt() + 1);
        }
        return c;
    }

    /** The rows of the given tasks in every task table. */
    JsonObject jobTables(List<JsonObject> jobs) {
        Set<String> jobUuids = new HashSet<>();
        for (JsonObject j : jobs) jobUuids.add(Json.str(j, "uuid"));
        JsonObject data = new JsonObject();
        data.add(JOBS, shapeAll(JOBS, jobs));
        Set<String> chatUuids = new HashSet<>();
        for (String t : JOB_TABLES) {
            if (t.equals(JOBS) || t.equals(REACTIONS)) continue;
            List<JsonObject> rows = store.where(t, r -> jobUuids.contains(Json.str(r, "uuid_tJob")) || jobUuids.contains(Json.str(r, "uuid_tJob_a")));
            if (t.equals(CHATS)) for (JsonObject r : rows) chatUuids.add(Json.str(r, "uuid"));
            data.add(t, shapeAll(t, rows));
        }
        data.add(REACTIONS, shapeAll(REACTIONS, store.where(REACTIONS, r -> chatUuids.contains(Json.str(r, "uuid_tSyleDor")))));
        return data;
    }

    /** jobs_v4/USER/jobs?offset=&limit=: one page of the groups' tasks, newest first. */
    private Object jobsPage(Req req) {
        Set<String> businesses = requestedBusinesses(req, null);
        main.schedules.materialize(businesses);
        long ts = store.now();
        boolean archived = Json.num(req.json, "is_include_archived") == 1 || req.json.get("is_include_archived") == null;
        int offset = (int) Math.max(0, Json.num(Json.obj("v", req.param("offset")), "v"));
        int limit = (int) Json.num(Json.obj("v", req.param("limit")), "v");
        if (limit <= 0) limit = 500;
        List<JsonObject> jobs = store.where(JOBS, r -> businesses.contains(Json.str(r, "uuid_tBusiness"))
                && (archived || !Json.flag(r, "fArchived")));
        jobs.sort(Comparator.comparingLong((JsonObject j) -> Json.num(j, "fCreatedTs")).reversed()
                .thenComparing(j -> Json.str(j, "uuid")));
        if (offset >= jobs.size()) return Json.fail("no job found!");
        List<JsonObject> page = jobs.subList(offset, Math.min(jobs.size(), offset + limit));
        JsonObject reply = tablesReply(jobTables(new ArrayList<>(page)), ts);
        reply.add("total", Json.obj("jobs", main.schema.shape("TaskCount", taskCount(businesses))));
        return reply;
    }

    /** read_businessjob_data: one group (or the named ones) whole: the group and all its tasks. */
    private Object businessJobData(Req req) {
        Set<String> businesses = requestedBusinesses(req, null);
        main.schedules.materialize(businesses);
        long ts = store.now();
        if (businesses.isEmpty()) return Json.fail("no data found!");
        List<JsonObject> jobs = store.where(JOBS, r -> businesses.contains(Json.str(r, "uuid_tBusiness")));
        JsonObject data = jobTables(jobs);
        for (String t : GROUP_TABLES) data.add(t, shapeAll(t, visible(t, req.userUuid, Set.of(), businesses, 0)));
        data.add(Auth.USERS, shapeAll(Auth.USERS, visible(Auth.USERS, req.userUuid, Set.of(), businesses, 0)));
        JsonObject reply = tablesReply(data, ts);
        reply.add("total", Json.obj("jobs", main.schema.shape("TaskCount", taskCount(businesses))));
        return reply;
    }

    /** single_job_v4/JOB (or ?job_uuid=): one task and its rows. */
    private Object singleJob(Req req) {
        String uuid = req.args.isEmpty() ? req.first("job_uuid", "uuid") : req.args.get(req.args.size() - 1);
        JsonObject job = store.get(JOBS, uuid);
        if (job == null || !businessesOf(req.userUuid).contains(Json.str(job, "uuid_tBusiness"))) return Json.fail("no job found!");
        JsonObject reply = Json.ok("Job found", main.tasks.singleJobData(job));
        reply.addProperty("serverTs", store.now());
        return reply;
    }

    // ---------------------------------------------------------------- files

    /** Keeps an uploaded file and gives the URL this server serves it under. */
    String saveUpload(Req req, Req.Upload up) throws IOException {
        String ext = "";
        String name = up.fileName == null ? "" : up.fileName;
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && name.length() - dot <= 6) ext = name.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String stored = Store.newUuid() + ext;
        Files.write(main.filesDir.resolve(stored), up.bytes);
        saveRow("x_File", Json.obj("uuid", stored, "name", name, "field", up.field, "size", up.bytes.length,
                "user", req.userUuid == null ? "" : req.userUuid));
        return main.fileUrl(req, stored);
    }

    private Object upload(Req req) throws IOException {
        if (req.uploads.isEmpty()) {
            JsonObject f = Json.fail("No file received");
            f.addProperty("success", 0);
            f.addProperty("status", "0");
            return f;
        }
        String url = saveUpload(req, req.uploads.get(0));
        System.out.println("[file] " + req.action + " " + req.uploads.get(0).fileName + " -> " + url);
        JsonObject reply = Json.ok("File uploaded", Json.obj("url", url));
        reply.addProperty("success", 1);
        reply.addProperty("status", "1");
        reply.addProperty("url", url);
        reply.addProperty("image_url", url);
        reply.addProperty("doc_url", url);
        return reply;
    }
}
