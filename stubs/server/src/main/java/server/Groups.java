// Stand-in for the app's own REST server: companies (parents) and groups (businesses). The
// catalogue of industries, roles and group templates; creating a company with its first groups;
// company switching counts; group checks, templates, copies, new-update counts; members,
// invitations and group QR codes; company details and company users.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Handles companies (Data.PARENTS rows) and groups (Data.BUSINESSES rows) in the store.
 * Industries, roles and templates come from the fixed arrays, with UUIDs made by Data.fixedUuid
 * from their names, so templateIndex finds a template only by rebuilding those UUIDs. createParent
 * and duplicateBusiness write rows through data.saveRow and answer through groupsReply, which
 * gathers the tables the caller can see for the new company and groups. createGroup writes the
 * statuses, tag headers, tags, settings and admin link a new group starts with. Company-admin
 * handlers use adminParent, which gives null unless Data.isParentAdmin holds for the parent id the
 * request names first.
 */
final class Groups {
    /** Group templates: name, then its tag header and tags. */
    private static final String[][] TEMPLATES = {
            {"Maintenance", "Area", "Kitchen", "Bathroom", "Outside", "Plant room"},
            {"Cleaning", "Area", "Reception", "Corridors", "Toilets", "Offices"},
            {"Health and Safety", "Type", "Hazard", "Near miss", "Inspection", "Fire safety"},
            {"Snags", "Trade", "Electrical", "Plumbing", "Carpentry", "Decorating"},
            {"Guest requests", "Type", "Room", "Housekeeping", "Amenities", "Other"},
            {"Equipment", "Kind", "Machine", "Vehicle", "Tool", "IT"},
    };
    /** Industries with the templates each offers (indexes into TEMPLATES). */
    private static final Object[][] INDUSTRIES = {
            {"Facilities management", new int[]{0, 1, 2}},
            {"Hospitality", new int[]{0, 1, 4}},
            {"Construction", new int[]{3, 2, 5}},
            {"Manufacturing", new int[]{5, 0, 2}},
            {"Other", new int[]{0, 1, 2, 3, 4, 5}},
    };
    private static final String[] ROLES = {"Owner", "Manager", "Supervisor", "Technician", "Other"};
    /** A new group's purpose, instructions and status meanings, blank as the app writes them for the groups it makes. */
    private static final String GUIDE = Json.obj("guidejson_schema", 1,
            "header", Json.obj("title", "Group Purpose", "subtitle", "", "text", ""),
            "body", Json.obj("title", "Instructions", "subtitle", "", "text", ""),
            "status", Json.obj("red", "New tasks", "amber", "Tasks in progress", "green", "Completed tasks")).toString();
    static final String INVITES = "x_GroupInvite";
    static final String QR = "x_BusinessQR";

    private final Main main;
    private final Store store;
    private final Data data;

    Groups(Main main) {
        this.main = main;
        this.store = main.store;
        this.data = main.data;
        main.route(this::industries, "list_industries_roles_templates");
        main.route(this::validateParentName, "validate_parent_name");
        main.route(r -> createParent(r, true), "create_parent_with_templates");
        main.route(r -> createParent(r, false), "create_parent_without_templates");
        main.route(this::parentCounts, "webcust_list_parents_v2", "read_parent_jobs_new_updates");
        main.route(this::businessUpdates, "read_business_jobs_new_updates");
        main.route(this::groupTaskCount, "group_taskcount");
        main.route(this::checkDuplicate, "check_duplicate_business");
        main.route(this::listTemplates, "webcust_list_templates_jwt");
        main.route(this::cloneTemplate, "webcust_clone_template");
        main.route(this::duplicateBusiness, "duplicate_business");
        main.route(this::validateUsernames, "validate_usernames");
        main.route(this::invite, "group_invitation", " group_invitation");
        main.route(this::listInvites, "list_group_invitation");
        main.route(this::resendInvite, "resend_group_invitation");
        main.route(this::deleteInvite, "delete_group_invitation");
        main.route(this::businessQr, "generate_business_qr", "read_business_qr");
        main.route(this::parentDetail, "webcust_parent_detail");
        main.route(this::updateParent, "webcust_update_parent_v2", "update_parent_image");
        main.route(this::parentUsers, "parent-users");
        main.route(this::parentUserBusinesses, "parent-user-businesses", "parent-other-businesses");
        main.route(this::removeUserGroups, "remove-user-groups");
        main.route(this::blockUsers, "block-users");
        main.route(this::createUserProfile, "create-user-profile");
    }

    // ---------------------------------------------------------------- catalogue

    private static String industryUuid(int i) {
        return Data.fixedUuid("industry:" + INDUSTRIES[i][0]);
    }

    static String templateUuid(int t) {
        return Data.fixedUuid("template:" + TEMPLATES[t][0]);
    }

    private static int templateIndex(String uuid) {
        for (int t = 0; t < TEMPLATES.length; t++) if (templateUuid(t).equals(uuid)) return t;
        return -1;
    }

    private JsonObject templateJson(int t, int order, Req req) {
        return Json.obj("template_uuid", templateUuid(t), "template_name", TEMPLATES[t][0], "template_image", "",
                "template_sort_order", String.valueOf(order));
    }

    private Object industries(Req req) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < INDUSTRIES.length; i++) {
            JsonArray roles = new JsonArray();
            for (int r = 0; r < ROLES.length; r++) {
                roles.add(Json.obj("uuid", Data.fixedUuid("role:" + ROLES[r]), "fName", ROLES[r], "sort_order", r + 1));
            }
            JsonArray templates = new JsonArray();
            int order = 1;
            for (int t : (int[]) INDUSTRIES[i][1]) templates.add(templateJson(t, order++, req));
            out.add(Json.obj("industry_uuid", industryUuid(i), "industry_name", INDUSTRIES[i][0],
                    "industry_sort_order", i + 1, "roles", roles, "templates", templates));
        }
        return Json.ok("Industries found", main.schema.shape("IndustryRolesTemplates", out));
    }

    private Object listTemplates(Req req) {
        JsonArray out = new JsonArray();
        for (int t = 0; t < TEMPLATES.length; t++) {
            out.add(Json.obj("uuid", templateUuid(t), "fName", TEMPLATES[t][0], "fImage", "", "sort_order", t + 1));
        }
        return Json.ok("Templates found", out);
    }

    // ---------------------------------------------------------------- companies

    private boolean parentNameTaken(String name) {
        String n = name.trim().toLowerCase(Locale.ROOT);
        for (JsonObject p : store.all(Data.PARENTS)) {
            if (!Json.flag(p, "fDeleted") && Json.str(p, "fName").trim().toLowerCase(Locale.ROOT).equals(n)) return true;
        }
        return false;
    }

    private Object validateParentName(Req req) {
        String name = req.param("parent_name").trim();
        if (name.isEmpty()) return Json.fail("Please enter your company name");
        if (parentNameTaken(name)) return Json.fail("Parent with the given name already exists");
        return Json.ok("Company name is available", null);
    }

    private Object createParent(Req req, boolean withTemplates) {
        String name = req.param("parent_name").trim();
        if (name.isEmpty()) return Json.fail("Please enter your company name");
        if (parentNameTaken(name)) return Json.fail("Parent with the given name already exists");
        String user = req.userUuid;
        long ts = store.now();
        JsonObject parent = Json.obj("uuid", Store.newUuid(), "fName", name, "fAddress", "", "fDeleted", 0,
                "fCreatedTs", ts, "fModifiedTs", ts, "uuid_tUser_CreatedBy", user, "uuid_tUser_ModifiedBy", user,
                // A new company is a free customer: nothing here unlocks a paid plan.
                "fCustomerType", "0", "fCustomerTypeTs", ts, "fImage", "", "region", "local",
                "php_base_url", "", "py_base_url", "", "display_user_contact_data", 1,
                "industry_uuid", req.param("industry_uuid"), "industry_role_uuid", req.param("industry_role_uuid"),
                "reg_task_view_preference", req.param("reg_task_view_preference"));
        data.saveRow(Data.PARENTS, parent);
        data.addParentUser(Json.str(parent, "uuid"), user, true);
        List<String> templates = withTemplates ? Json.strings(req.json, "industry_template_uuids") : new ArrayList<>();
        Set<String> made = new LinkedHashSet<>();
        for (String t : templates) {
            int index = templateIndex(t);
            if (index >= 0) made.add(createGroup(Json.str(parent, "uuid"), TEMPLATES[index][0], index, user));
        }
        if (made.isEmpty()) made.add(createGroup(Json.str(parent, "uuid"), name, -1, user));
        if (!withTemplates && !req.param("notes").isEmpty()) {
            System.out.println("[company] " + name + " notes for the team: " + req.param("notes"));
        }
        System.out.println("[company] created \"" + name + "\" with " + made.size() + " group(s)");
        return groupsReply(req, Set.of(Json.str(parent, "uuid")), made, "Company created");
    }

    /** The tables of the given company and groups, as the app stores them after a create. */
    private JsonObject groupsReply(Req req, Set<String> parents, Set<String> businesses, String message) {
        long ts = store.now();
        JsonObject out = new JsonObject();
        out.add(Data.PARENTS, data.shapeAll(Data.PARENTS, data.visible(Data.PARENTS, req.userUuid, parents, businesses, 0)));
        for (String t : Data.GROUP_TABLES) out.add(t, data.shapeAll(t, data.visible(t, req.userUuid, parents, businesses, 0)));
        out.add(Auth.USERS, data.shapeAll(Auth.USERS, data.visible(Auth.USERS, req.userUuid, parents, businesses, 0)));
        out.add("user_data", main.schema.shape("User", main.auth.userData(store.get(Auth.USERS, req.userUuid), null)));
        data.addPublicTables(out, req);
        JsonObject reply = Json.ok(message, out);
        reply.addProperty("serverTs", ts);
        return reply;
    }

    /** A new group (its address is its name, as the app makes one) with its statuses (Red, Amber, Green), tag headers, the template's tags, settings and its admin. */
    String createGroup(String parentUuid, String name, int template, String user) {
        long ts = store.now();
        String b = Store.newUuid();
        data.saveRow(Data.BUSINESSES, Json.obj("uuid", b, "uuid_tParent", parentUuid, "fName", name, "fAddress", name,
                "fContact", "", "fPhone", "", "fEmail", "", "fWebsite", "", "fDeleted", 0, "fInActive", 0,
                "fCreatedTs", ts, "fModifiedTs", ts, "uuid_tUser_CreatedBy", user, "uuid_tUser_ModifiedBy", user,
                "fImage", "", "fGuideJson", GUIDE, "enum_BusinessType", "task", "recent_job_chat_ts", 0));
        for (String status : new String[]{"Red", "Amber", "Green"}) {
            data.saveRow("tPri_Status", Json.obj("uuid", Store.newUuid(), "fName", status, "fDeleted", 0, "uuid_tBusiness", b,
                    "fCreatedTs", ts, "fModifiedTs", ts, "uuid_tUser_CreatedBy", user, "uuid_tUser_ModifiedBy", user));
        }
        // Three tag headers, as the app makes for a new group (location, equipment, category); the
        // template's tags go under the first.
        String header = null;
        for (String headerName : new String[]{template >= 0 ? TEMPLATES[template][1] : "Location", "Equipment", "Category"}) {
            String uuid = Store.newUuid();
            if (header == null) header = uuid;
            data.saveRow("tPri_TagHeader", Json.obj("uuid", uuid, "uuid_tBusiness", b, "fName", headerName,
                    "fIcon", "", "fDeleted", 0, "fCreatedTs", ts, "fModifiedTs", ts,
                    "uuid_tUser_CreatedBy", user, "uuid_tUser_ModifiedBy", user));
        }
        if (template >= 0) {
            for (int i = 2; i < TEMPLATES[template].length; i++) {
                data.saveRow("tPri_Tag", Json.obj("uuid", Store.newUuid(), "uuid_tTagHeader", header, "uuid_tBusiness", b,
                        "fName", TEMPLATES[template][i], "fVisible", 1, "fDeleted", 0, "fCreatedTs", ts, "fModifiedTs", ts,
                        "uuid_tUser_CreatedBy", user, "uuid_tUser_ModifiedBy", user));
            }
        }
        data.saveRow("tPri_SettingsBusiness", Json.obj("uuid", Store.newUuid(), "uuid_tBusiness", b, "fDeleted", 0,
                "fCreatedTs", ts, "fModifiedTs", ts, "uuid_tUser_CreatedBy", user));
        data.saveRow(Data.USER_BUSINESS, data.userBusiness(b, user, true, user));
        return b;
    }

    /** Per company: the RAG counts of the user's groups there, and the tasks changed since last viewed. */
    private Object parentCounts(Req req) {
        JsonArray out = new JsonArray();
        Set<String> mine = data.businessesOf(req.userUuid);
        for (String p : data.parentsOf(req.userUuid)) {
            Set<String> groups = new LinkedHashSet<>();
            for (String b : mine) if (p.equals(Json.str(store.get(Data.BUSINESSES, b), "uuid_tParent"))) groups.add(b);
            JsonObject c = data.taskCount(groups);
            int updates = 0;
            for (String b : groups) updates += newUpdates(req.userUuid, b);
            out.add(Json.obj("uuid_tParent", p, "red", c.get("red"), "amber", c.get("amber"), "green", c.get("green"),
                    "new_job_update", updates));
        }
        return Json.ok("Counts found", main.schema.shape("ParentUpdateCount", out));
    }

    /** Tasks of the group changed by others since the user last opened the group. */
    private int newUpdates(String user, String business) {
        long viewed = 0;
        for (JsonObject log : store.where("x_Log_BusinessViewedUser", "uuid_tBusiness", business)) {
            if (user.equals(Json.str(log, "uuid_tUser"))) viewed = Math.max(viewed, Json.num(log, "fViewedTs"));
        }
        final long since = viewed;
        return store.where(Data.JOBS, j -> business.equals(Json.str(j, "uuid_tBusiness")) && !Json.flag(j, "fDeleted")
                && !user.equals(Json.str(j, "uuid_tUser_ModifiedBy"))
                && Math.max(Json.num(j, "fModifiedTs"), Json.num(j, "fSyleDorModifiedTs")) > since).size();
    }

    private Object businessUpdates(Req req) {
        Set<String> mine = data.businessesOf(req.userUuid);
        JsonArray out = new JsonArray();
        for (String b : Json.strings(req.json, "business_uuids")) {
            if (mine.contains(b)) out.add(Json.obj("uuid_tBusiness", b, "new_job_update", newUpdates(req.userUuid, b)));
        }
        return Json.ok("Counts found", main.schema.shape("BusinessUpdateCount", out));
    }

    private Object groupTaskCount(Req req) {
        String b = req.param("business_uuid");
        if (!data.businessesOf(req.userUuid).contains(b)) return Json.fail("not a member of that group");
        return Json.ok("Count found", main.schema.shape("TaskCount", data.taskCount(Set.of(b))));
    }

    // ---------------------------------------------------------------- groups

    private boolean groupNameTaken(String parent, String name, String except) {
        return groupNamed(parent, name, except) != null;
    }

    private JsonObject groupNamed(String parent, String name, String except) {
        String n = name.trim().toLowerCase(Locale.ROOT);
        for (JsonObject b : store.where(Data.BUSINESSES, "uuid_tParent", parent)) {
            if (!Json.flag(b, "fDeleted") && !Json.str(b, "uuid").equals(except)
                    && Json.str(b, "fName").trim().toLowerCase(Locale.ROOT).equals(n)) return b;
        }
        return null;
    }

    private Object checkDuplicate(Req req) {
        String parent = req.first("uuid_tParent_destination", "uuid_tParent", "parent_uuid");
        String name = req.first("new_business_name", "business_name", "fName");
        String except = req.first("uuid_tBusiness", "business_uuid");
        if (parent.isEmpty() && !except.isEmpty()) parent = Json.str(store.get(Data.BUSINESSES, except), "uuid_tParent");
        if (name.trim().isEmpty()) return Json.fail("Please enter a group name");
        // A taken name is an answer, not a failure: the app compares the message and asks the user.
        JsonObject taken = groupNamed(parent, name, except);
        if (taken != null) {
            return Json.ok((Json.flag(taken, "fInActive") ? "InActive" : "Active") + " group with the same name already exists", null);
        }
        return Json.ok("Group name is available", null);
    }

    private Object cloneTemplate(Req req) {
        String parent = req.first("parent_uuid", "uuid_tParent");
        if (!data.parentsOf(req.userUuid).contains(parent)) return Json.fail("not a member of that company");
        int t = templateIndex(req.param("template_uuid"));
        if (t < 0) return Json.fail("Template not found");
        String name = req.param("new_business_name").trim();
        if (name.isEmpty()) name = TEMPLATES[t][0];
        if (groupNameTaken(parent, name, "")) return Json.fail("A group with this name already exists in this company");
        String b = createGroup(parent, name, t, req.userUuid);
        JsonObject row = store.get(Data.BUSINESSES, b);
        // The new group under the names the app reads (business_uuid, business_name, business_address)
        return Json.ok("Group created", Json.obj("business_uuid", b, "business_name", Json.str(row, "fName"),
                "business_address", Json.str(row, "fAddress"), "fImage", Json.str(row, "fImage")));
    }

    /** A copy of a group: its statuses, tags, members (and with copy_job_chat, its tasks). */
    private Object duplicateBusiness(Req req) {
        String source = req.first("uuid_tBusiness", "business_uuid", "uuid_tBusiness_source");
        if (!data.businessesOf(req.userUuid).contains(source)) return Json.fail("not a member of that group");
        JsonObject from = store.get(Data.BUSINESSES, source);
        String parent = req.first("uuid_tParent_destination", "uuid_tParent");
        if (parent.isEmpty()) parent = Json.str(from, "uuid_tParent");
        if (!data.parentsOf(req.userUuid).contains(parent)) return Json.fail("not a member of that company");
        String name = req.first("new_business_name", "business_name");
        if (name.isEmpty()) name = Json.str(from, "fName") + " (copy)";
        long ts = store.now();
        String b = Store.newUuid();
        JsonObject copy = from.deepCopy();
        copy.addProperty("uuid", b);
        copy.addProperty("uuid_tParent", parent);
        copy.addProperty("fName", name);
        stamp(copy, ts, req.userUuid);
        data.saveRow(Data.BUSINESSES, copy);
        java.util.Map<String, String> ids = new java.util.HashMap<>();
        for (String t : new String[]{"tPri_Status", "tPri_StatusSub", "tPri_TagHeader", "tPri_Tag", "tPri_SettingsBusiness",
                "tPri_BusinessJobAttributeRule", Data.USER_BUSINESS}) {
            for (JsonObject row : store.where(t, "uuid_tBusiness", source)) {
                if (Json.flag(row, "fDeleted")) continue;
                JsonObject c = row.deepCopy();
                String id = Store.newUuid();
                ids.put(Json.str(row, "uuid"), id);
                c.addProperty("uuid", id);
                c.addProperty("uuid_tBusiness", b);
                for (String k : new String[]{"uuid_tTagHeader", "uuid_tStatus"}) if (ids.containsKey(Json.str(c, k))) c.addProperty(k, ids.get(Json.str(c, k)));
                stamp(c, ts, req.userUuid);
                data.saveRow(t, c);
            }
        }
        if (Schema.truthy(req.json.get("copy_job_chat"))) {
            for (JsonObject job : store.where(Data.JOBS, "uuid_tBusiness", source)) {
                if (!Json.flag(job, "fDeleted")) main.tasks.copyJob(job, b, ids, true, req.userUuid);
            }
        }
        return groupsReply(req, Set.of(parent), Set.of(b), "Group duplicated");
    }

    static void stamp(JsonObject row, long ts, String user) {
        row.addProperty("fCreatedTs", ts);
        row.addProperty("fModifiedTs", ts);
        row.addProperty("uuid_tUser_CreatedBy", user);
        row.addProperty("uuid_tUser_ModifiedBy", user);
    }

    // ---------------------------------------------------------------- members

    private Object validateUsernames(Req req) {
        List<String> names = new ArrayList<>(Json.strings(req.json, "usernames"));
        names.addAll(Json.strings(req.json, "username"));
        JsonArray out = new JsonArray();
        for (String n : names) {
            List<JsonObject> users = main.auth.findUsers(n);
            JsonObject item = Json.obj("username", n, "snapfix_user", users.isEmpty() ? 0 : 1);
            if (!users.isEmpty()) {
                JsonObject u = users.get(0);
                item.add("snapfix_user_data", Json.obj("uuid", Json.str(u, "uuid"), "fName", Json.str(u, "fName"),
                        "fUsername", Json.str(u, "fUsername"), "fImage", Json.str(u, "fImage")));
            }
            out.add(item);
        }
        return Json.ok("Usernames checked", main.schema.shape("InviteUserData", out));
    }

    private Object invite(Req req) {
        String b = req.first("uuid_tBusiness", "business_uuid");
        if (!data.isGroupAdmin(req.userUuid, b)) return Json.fail("Only a group admin can invite people");
        List<JsonObject> people = Json.objects(req.json.get("users"));
        if (people.isEmpty()) people.add(req.json);
        int count = 0;
        for (JsonObject p : people) {
            String email = Json.str(p, "fUsername").isEmpty() ? Json.str(p, "email") : Json.str(p, "fUsername");
            String mobile = Json.str(p, "fMobile").isEmpty() ? Json.str(p, "mobile") : Json.str(p, "fMobile");
            if (email.isEmpty() && mobile.isEmpty()) continue;
            long ts = store.now();
            store.put(INVITES, Json.obj("uuid", Store.newUuid(), "uuid_groupInvite", "", "uuid_tBusiness", b,
                    "fUsername", email, "fMobile", mobile, "fCountryCode", Json.str(p, "fCountryCode"),
                    "staff_username", Json.str(p, "staff_username"), "invited_email", email.isEmpty() ? 0 : 1,
                    "invited_sms", mobile.isEmpty() ? 0 : 1, "fCreatedTs", ts, "fModifiedTs", ts, "by", req.userUuid));
            System.out.println("[invite] " + (email.isEmpty() ? mobile : email) + " invited to group \"" + Json.str(store.get(Data.BUSINESSES, b), "fName") + "\"");
            count++;
        }
        if (count == 0) return Json.fail("Nobody to invite");
        return Json.ok(count + " invitation(s) sent", null);
    }

    private Object listInvites(Req req) {
        String b = req.first("uuid_tBusiness", "business_uuid");
        if (!data.businessesOf(req.userUuid).contains(b)) return Json.fail("not a member of that group");
        JsonArray out = new JsonArray();
        for (JsonObject i : store.where(INVITES, "uuid_tBusiness", b)) {
            JsonObject c = i.deepCopy();
            c.addProperty("uuid_groupInvite", Json.str(i, "uuid"));
            c.remove("by");
            out.add(c);
        }
        return Json.ok("Invitations found", main.schema.shape("InvitedUser", out));
    }

    private Object resendInvite(Req req) {
        JsonObject i = store.get(INVITES, req.first("uuid_groupInvite", "uuid"));
        if (i == null || !data.isGroupAdmin(req.userUuid, Json.str(i, "uuid_tBusiness"))) return Json.fail("Invitation not found");
        System.out.println("[invite] sent again to " + (Json.str(i, "fUsername").isEmpty() ? Json.str(i, "fMobile") : Json.str(i, "fUsername")));
        return Json.ok("Invitation sent again", null);
    }

    private Object deleteInvite(Req req) {
        JsonObject i = store.get(INVITES, req.first("uuid_groupInvite", "uuid"));
        if (i == null || !data.isGroupAdmin(req.userUuid, Json.str(i, "uuid_tBusiness"))) return Json.fail("Invitation not found");
        store.remove(INVITES, Json.str(i, "uuid"));
        return Json.ok("Invitation deleted", null);
    }

    private Object businessQr(Req req) {
        String b = req.first("uuid_tBusiness", "business_uuid");
        if (!data.businessesOf(req.userUuid).contains(b)) return Json.fail("not a member of that group");
        List<JsonObject> rows = store.where(QR, "uuid_tBusiness", b);
        if (rows.isEmpty() && req.action.equals("read_business_qr")) return Json.fail("No QR code yet");
        if (req.action.equals("generate_business_qr")) {
            long ts = store.now();
            String form = req.first("form_enum", "type");
            JsonObject qr = Json.obj("uuid", Store.newUuid(), "uuid_tBusiness", b, "form_enum", form.isEmpty() ? "task" : form,
                    "fCreatedTs", ts, "fModifiedTs", ts, "in_app_title", req.param("in_app_title"),
                    "poster_title", req.param("poster_title"), "poster_description", req.param("poster_description"),
                    "poster_hacker_warning", req.param("poster_hacker_warning"),
                    "poster_hacker_warning_description", req.param("poster_hacker_warning_description"));
            qr.addProperty("url", req.origin() + "/qr/" + Json.str(qr, "uuid"));
            store.put(QR, qr);
            rows = store.where(QR, "uuid_tBusiness", b);
        }
        return Json.ok("QR codes found", main.schema.shape("QRModel", Json.array(rows)));
    }

    // ---------------------------------------------------------------- company admin

    private String adminParent(Req req) {
        String p = req.first("parent_uuid", "parentUUID", "uuid_tParent", "uuid");
        return data.isParentAdmin(req.userUuid, p) ? p : null;
    }

    private Object parentDetail(Req req) {
        String p = req.first("parent_uuid", "uuid_tParent", "uuid");
        if (!data.parentsOf(req.userUuid).contains(p)) return Json.fail("not a member of that company");
        JsonArray admins = new JsonArray();
        for (JsonObject pu : store.where(Data.PARENT_USERS, "uuid_tParent", p)) {
            if (!Json.flag(pu, "admin") || Json.flag(pu, "fDeleted")) continue;
            JsonObject u = store.get(Auth.USERS, Json.str(pu, "uuid_tUser"));
            if (u != null) admins.add(Json.obj("uuid", Json.str(u, "uuid"), "fName", Json.str(u, "fName"), "fUsername", Json.str(u, "fUsername")));
        }
        JsonObject detail = store.get(Data.PARENTS, p).deepCopy();
        detail.add("admins", admins);
        return Json.ok("Company found", detail);
    }

    private Object updateParent(Req req) {
        String p = adminParent(req);
        if (p == null) return Json.fail("Only a company admin can change the company");
        JsonObject parent = store.get(Data.PARENTS, p);
        for (String k : new String[]{"fName", "fAddress", "fAddress1", "fAddress2", "fCity", "fState", "fPostalCode", "std_countries", "fImage", "display_user_contact_data"}) {
            JsonElement v = req.json.get(k);
            if (v != null && !v.isJsonNull()) parent.add(k, v);
        }
        String image = req.first("image_url", "fImage");
        if (!image.isEmpty()) parent.addProperty("fImage", image);
        if (!Json.str(parent, "fName").trim().isEmpty() && parentNameTakenByOther(p, Json.str(parent, "fName"))) {
            return Json.fail("Parent with the given name already exists");
        }
        parent.addProperty("fModifiedTs", store.now());
        parent.addProperty("uuid_tUser_ModifiedBy", req.userUuid);
        data.saveRow(Data.PARENTS, parent);
        JsonObject out = parent.deepCopy();
        out.addProperty("parent_admin", 1);
        return Json.ok("Company updated", main.schema.shape("Parent", out));
    }

    private boolean parentNameTakenByOther(String p, String name) {
        for (JsonObject other : store.all(Data.PARENTS)) {
            if (!Json.str(other, "uuid").equals(p) && Json.str(other, "fName").trim().equalsIgnoreCase(name.trim())) return true;
        }
        return false;
    }

    /** Everyone in the company: its members and the members of its groups. */
    private Set<String> companyUsers(String p) {
        Set<String> users = new LinkedHashSet<>();
        for (JsonObject pu : store.where(Data.PARENT_USERS, "uuid_tParent", p)) if (!Json.flag(pu, "fDeleted")) users.add(Json.str(pu, "uuid_tUser"));
        for (JsonObject b : store.where(Data.BUSINESSES, "uuid_tParent", p)) {
            for (JsonObject ub : store.where(Data.USER_BUSINESS, "uuid_tBusiness", Json.str(b, "uuid"))) {
                if (!Json.flag(ub, "fDeleted")) users.add(Json.str(ub, "uuid_tUser"));
            }
        }
        return users;
    }

    private Object parentUsers(Req req) {
        String p = adminParent(req);
        if (p == null) return Json.fail("Only a company admin can see the company's users");
        JsonArray out = new JsonArray();
        List<String> users = new ArrayList<>(companyUsers(p));
        // The app pages through the users with offset and limit, until a page comes back empty.
        int from = (int) Math.min(Json.num(req.json, "offset"), users.size());
        int limit = req.json.has("limit") ? (int) Json.num(req.json, "limit") : users.size();
        for (String u : users.subList(from, Math.min(users.size(), from + limit))) {
            JsonObject user = store.get(Auth.USERS, u);
            if (user == null) continue;
            JsonObject row = Json.obj("uuid_tUser", u, "fName", Json.str(user, "fName"), "fFirstName", Json.str(user, "fFirstName"),
                    "fLastName", Json.str(user, "fLastName"), "fUsername", Json.str(user, "fUsername"), "fImage", Json.str(user, "fImage"),
                    "fCountryCode", Json.num(user, "fCountryCode"), "fMobile", Json.num(user, "fMobile"),
                    "last_activity_ts", Json.num(user, "fModifiedTs"), "blocked", blocked(p, u) ? 1 : 0);
            out.add(row);
        }
        return Json.ok("Users found", main.schema.shape("ParentUser", out));
    }

    private boolean blocked(String p, String u) {
        for (JsonObject pu : store.where(Data.PARENT_USERS, "uuid_tParent", p)) {
            if (u.equals(Json.str(pu, "uuid_tUser")) && Json.flag(pu, "blocked")) return true;
        }
        return false;
    }

    private Object parentUserBusinesses(Req req) {
        String p = adminParent(req);
        if (p == null) return Json.fail("Only a company admin can see this");
        String u = req.first("userUUID", "user_uuid", "uuid_tUser");
        Set<String> his = data.businessesOf(u);
        boolean other = req.action.equals("parent-other-businesses");
        List<JsonObject> out = store.where(Data.BUSINESSES, b -> p.equals(Json.str(b, "uuid_tParent")) && !Json.flag(b, "fDeleted")
                && his.contains(Json.str(b, "uuid")) != other);
        return Json.ok("Groups found", data.shapeAll(Data.BUSINESSES, out));
    }

    private Object removeUserGroups(Req req) {
        String p = adminParent(req);
        if (p == null) return Json.fail("Only a company admin can remove users");
        long ts = store.now();
        int removed = 0;
        // userGroups: [{userUUID, businessUUIDs}], each user taken out of the groups named for them
        for (JsonObject userGroups : Json.objects(req.json.get("userGroups"))) {
            List<String> groups = Json.strings(userGroups, "businessUUIDs");
            boolean inCompany = false;
            for (JsonObject ub : store.where(Data.USER_BUSINESS, "uuid_tUser", Json.str(userGroups, "userUUID"))) {
                String b = Json.str(ub, "uuid_tBusiness");
                if (!p.equals(Json.str(store.get(Data.BUSINESSES, b), "uuid_tParent")) || Json.flag(ub, "fDeleted")) continue;
                if (!groups.contains(b)) {
                    inCompany = true;
                    continue;
                }
                ub.addProperty("fDeleted", 1);
                ub.addProperty("fModifiedTs", ts);
                ub.addProperty("uuid_tUser_ModifiedBy", req.userUuid);
                data.saveRow(Data.USER_BUSINESS, ub);
                removed++;
            }
            // Out of the company's last group, the user leaves the company too
            if (inCompany) continue;
            for (JsonObject pu : store.where(Data.PARENT_USERS, "uuid_tUser", Json.str(userGroups, "userUUID"))) {
                if (!p.equals(Json.str(pu, "uuid_tParent"))) continue;
                pu.addProperty("fDeleted", 1);
                store.put(Data.PARENT_USERS, pu);
            }
        }
        return Json.ok(removed + " group link(s) removed", null);
    }

    /** A company admin adds a person to the company and to the chosen groups of it, as admin or user. */
    private Object createUserProfile(Req req) {
        String p = adminParent(req);
        if (p == null) return Json.fail("Only a company admin can create users");
        String email = req.param("email"), mobile = req.param("mobile");
        if (email.isEmpty() && mobile.isEmpty()) return Json.fail("Give an email or a mobile number");
        List<JsonObject> found = main.auth.findUsers(email.isEmpty() ? mobile : email);
        JsonObject user = found.isEmpty()
                ? main.auth.newUser(req.param("name"), "", "", email, req.param("country_code"), mobile, req.userUuid) : found.get(0);
        String u = Json.str(user, "uuid");
        data.addParentUser(p, u, false);
        Set<String> his = data.businessesOf(u);
        for (JsonObject g : Json.objects(req.json.get("groups"))) {
            String b = Json.str(g, "uuid_tBusiness");
            if (!p.equals(Json.str(store.get(Data.BUSINESSES, b), "uuid_tParent")) || his.contains(b)) continue;
            data.saveRow(Data.USER_BUSINESS, data.userBusiness(b, u, Json.flag(g, "admin"), req.userUuid));
        }
        return Json.ok("User profile created", null);
    }

    private Object blockUsers(Req req) {
        String p = adminParent(req);
        if (p == null) return Json.fail("Only a company admin can block users");
        // blockUserUUIDs or unBlockUserUUIDs: the one that is sent says which way
        boolean block = req.json.has("blockUserUUIDs");
        List<String> users = Json.strings(req.json, block ? "blockUserUUIDs" : "unBlockUserUUIDs");
        for (String u : users) {
            if (u.equals(req.userUuid)) continue;
            boolean member = false;
            for (JsonObject pu : store.where(Data.PARENT_USERS, "uuid_tUser", u)) member |= p.equals(Json.str(pu, "uuid_tParent"));
            if (!member) {
                store.put(Data.PARENT_USERS, Json.obj("uuid", Store.newUuid(), "uuid_tParent", p, "uuid_tUser", u,
                        "admin", 0, "fDeleted", 1, "fCreatedTs", store.now()));
            }
            for (JsonObject pu : store.where(Data.PARENT_USERS, "uuid_tUser", u)) {
                if (p.equals(Json.str(pu, "uuid_tParent"))) {
                    pu.addProperty("blocked", block ? 1 : 0);
                    store.put(Data.PARENT_USERS, pu);
                }
            }
        }
        return Json.ok(block ? "Users blocked" : "Users unblocked", null);
    }
}
