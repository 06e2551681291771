// Stand-in for the app's own REST server: work on single tasks. Copy or move a task to another
// group, share links, task reminders, who last viewed a task, notification requests, and the
// task reports (written as CSV files this server serves).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Tasks {
    static final String REMINDERS = "x_TaskReminder";
    static final String SHARES = "x_TaskShare";

    private final Main main;
    private final Store store;
    private final Data data;

    Tasks(Main main) {
        this.main = main;
        this.store = main.store;
        this.data = main.data;
        main.tasks = this;
        main.route(r -> copyOrMove(r, true), "copy_job_v2");
        main.route(r -> copyOrMove(r, false), "move_job_v2");
        main.route(this::shareUrl, "generate_task_url");
        main.route(this::reminder, "task_reminder", "task-reminder", "set_task_reminder", "get_task_reminder",
                "remove_task_reminder", "job_reminder", "job-reminder");
        main.route(this::lastViewed, "read_jobs_last_viewed");
        main.route(this::readStatus, "read_jobs_read_status");
        main.route(this::notifyUsers, "req-to-notify-user", "send_push_notification");
        main.route(this::report, "business_job_report", "checklist_report", "export_jobs_report");
        main.openRoute(this::sharedTask, "shared-task");
    }

    private JsonObject ownJob(Req req, String uuid) {
        JsonObject job = store.get(Data.JOBS, uuid);
        if (job == null || !data.businessesOf(req.userUuid).contains(Json.str(job, "uuid_tBusiness"))) return null;
        return job;
    }

    /** The app's SingleJobData: the task under "job" (and as the one row of "tPri_Job"), its rows under the table keys. */
    JsonObject singleJobData(JsonObject job) {
        JsonObject tables = data.jobTables(List.of(job));
        tables.add("job", main.schema.shape("Job", job).getAsJsonObject());
        return tables;
    }

    /** The status of the same colour in the target group. */
    private String statusIn(String business, String fromStatus) {
        String name = Json.str(store.get("tPri_Status", fromStatus), "fName");
        for (JsonObject s : store.where("tPri_Status", "uuid_tBusiness", business)) {
            if (Json.str(s, "fName").equalsIgnoreCase(name) && !Json.flag(s, "fDeleted")) return Json.str(s, "uuid");
        }
        return "";
    }

    /**
     * The target group's tag of the same name as a source tag, made there (under the header of
     * the same name) when it has none, as the app's copy sheet tells the user.
     */
    private String tagIn(String business, String fromTag, long ts, String user) {
        JsonObject from = store.get("tPri_Tag", fromTag);
        if (from == null) return "";
        for (JsonObject t : store.where("tPri_Tag", "uuid_tBusiness", business)) {
            if (Json.str(t, "fName").equalsIgnoreCase(Json.str(from, "fName")) && !Json.flag(t, "fDeleted")) return Json.str(t, "uuid");
        }
        String headerName = Json.str(store.get("tPri_TagHeader", Json.str(from, "uuid_tTagHeader")), "fName");
        String header = "";
        for (JsonObject h : store.where("tPri_TagHeader", "uuid_tBusiness", business)) {
            if (Json.str(h, "fName").equalsIgnoreCase(headerName) && !Json.flag(h, "fDeleted")) header = Json.str(h, "uuid");
        }
        JsonObject tag = from.deepCopy();
        tag.addProperty("uuid", Store.newUuid());
        tag.addProperty("uuid_tBusiness", business);
        tag.addProperty("uuid_tTagHeader", header);
        tag.addProperty("fCreatedTs", ts);
        tag.addProperty("fModifiedTs", ts);
        tag.addProperty("uuid_tUser_CreatedBy", user);
        tag.addProperty("uuid_tUser_ModifiedBy", user);
        data.saveRow("tPri_Tag", tag);
        return Json.str(tag, "uuid");
    }

    /**
     * Copies a task (and its chat, checklist, people, time, links and tags) into a group; its tags
     * are the target group's tags of the same names (tagIn).
     */
    JsonObject copyJob(JsonObject job, String target, Map<String, String> ids, boolean keepStatus, String user) {
        long ts = store.now();
        String source = Json.str(job, "uuid_tBusiness");
        JsonObject copy = job.deepCopy();
        String newUuid = Store.newUuid();
        copy.addProperty("uuid", newUuid);
        copy.addProperty("uuid_tBusiness", target);
        copy.addProperty("uuid_tStatus", ids.containsKey(Json.str(job, "uuid_tStatus")) ? ids.get(Json.str(job, "uuid_tStatus"))
                : statusIn(target, Json.str(job, "uuid_tStatus")));
        copy.addProperty("fModifiedTs", ts);
        copy.addProperty("uuid_tUser_ModifiedBy", user);
        data.saveRow(Data.JOBS, copy);
        for (String t : Data.JOB_TABLES) {
            if (t.equals(Data.JOBS) || t.equals(Data.REACTIONS)) continue;
            for (JsonObject row : store.where(t, "uuid_tJob", Json.str(job, "uuid"))) {
                JsonObject c = row.deepCopy();
                c.addProperty("uuid", Store.newUuid());
                c.addProperty("uuid_tJob", newUuid);
                if (c.has("uuid_tBusiness") || source.equals(Json.str(row, "uuid_tBusiness"))) c.addProperty("uuid_tBusiness", target);
                if (t.equals("tPri_JobTag")) {
                    String tag = Json.str(row, "uuid_tTag");
                    c.addProperty("uuid_tTag", ids.containsKey(tag) ? ids.get(tag) : tagIn(target, tag, ts, user));
                }
                data.saveRow(t, c);
            }
        }
        return copy;
    }

    /**
     * Copies a task into a group (on the day copy_date names, when given), or moves it there: the
     * moved task comes under a new uuid in the target group and the source task is deleted, as
     * the app marks its own copy of the source deleted.
     */
    private Object copyOrMove(Req req, boolean copy) {
        String target = req.param("business_uuid_target");
        JsonObject job = ownJob(req, req.param("job_uuid"));
        if (job == null) return Json.fail("Task not found");
        if (!data.businessesOf(req.userUuid).contains(target)) return Json.fail("not a member of that group");
        JsonObject moved = copyJob(job, target, new HashMap<>(), true, req.userUuid);
        if (copy) {
            if (!req.param("copy_date").isEmpty()) {
                long day = LocalDate.parse(req.param("copy_date")).atTime(LocalTime.now(ZoneOffset.UTC)).toInstant(ZoneOffset.UTC).toEpochMilli();
                moved.addProperty("fCreatedTs", day);
                moved.addProperty("fJobTs", day);
                data.saveRow(Data.JOBS, moved);
            }
            return Json.ok("Task copied", singleJobData(moved));
        }
        job.addProperty("fDeleted", 1);
        job.addProperty("fModifiedTs", store.now());
        job.addProperty("uuid_tUser_ModifiedBy", req.userUuid);
        data.saveRow(Data.JOBS, job);
        return Json.ok("Task moved", singleJobData(moved));
    }

    private Object shareUrl(Req req) {
        JsonObject job = ownJob(req, req.first("job_uuid", "uuid_tJob"));
        if (job == null) return Json.fail("Task not found");
        long days = Json.num(Json.obj("v", req.first("expiry_days", "expiry", "days")), "v");
        String token = Store.newUuid();
        store.put(SHARES, Json.obj("uuid", token, "job", Json.str(job, "uuid"), "by", req.userUuid,
                "expires", days > 0 ? System.currentTimeMillis() + days * 86_400_000L : 0));
        return Json.ok("Link created", main.schema.shape("ShareTaskURL", Json.obj("share_url", req.origin() + "/shared-task/" + token)));
    }

    /** GET /shared-task/TOKEN: the shared task's title, status and chat text, while the link lives. */
    private Object sharedTask(Req req) {
        JsonObject share = store.get(SHARES, req.arg(0));
        if (share == null || (Json.num(share, "expires") > 0 && Json.num(share, "expires") < System.currentTimeMillis())) {
            return Json.fail("This link has expired");
        }
        JsonObject job = store.get(Data.JOBS, Json.str(share, "job"));
        if (job == null || Json.flag(job, "fDeleted")) return Json.fail("Task not found");
        JsonArray chat = new JsonArray();
        for (JsonObject c : store.where(Data.CHATS, "uuid_tJob", Json.str(job, "uuid"))) {
            if (!Json.flag(c, "fDeleted")) chat.add(Json.obj("text", Json.str(c, "fText"), "file", Json.str(c, "fFileUrl"), "ts", Json.num(c, "fCreatedTs")));
        }
        return Json.ok("", Json.obj("title", Json.str(job, "fTitle"), "status", data.colourOf(job), "chat", chat));
    }

    private Object reminder(Req req) {
        String jobUuid = req.args.isEmpty() ? req.first("job_uuid", "uuid_tJob") : req.args.get(0);
        JsonObject job = ownJob(req, jobUuid);
        if (job == null) return Json.fail("Task not found");
        String key = jobUuid + ":" + req.userUuid;
        boolean remove = req.method.equals("DELETE") || req.action.startsWith("remove");
        boolean read = req.method.equals("GET") || req.action.startsWith("get");
        JsonObject r = store.get(REMINDERS, key);
        if (remove) {
            if (r == null) return Json.fail("No reminder set");
            store.remove(REMINDERS, key);
            return Json.ok("Reminder removed", main.schema.shape("JobReminder", strip(r)));
        }
        if (read) {
            if (r == null) return Json.fail("No reminder set");
            return Json.ok("Reminder found", main.schema.shape("JobReminder", strip(r)));
        }
        String type = req.first("type");
        String time = req.first("time");
        if (type.isEmpty()) return Json.fail("Reminder type is required");
        long next = Json.num(Json.obj("v", req.first("nextReminderTimestamp", "next_reminder_ts")), "v");
        r = Json.obj("uuid", key, "type", type, "time", time, "timezone", req.first("timezone"), "nextReminderTimestamp", next,
                "job_chat", req.json.has("job_chat") ? req.json.get("job_chat") : new JsonObject());
        store.put(REMINDERS, r);
        job.addProperty("fEnableTaskReminder", 1);
        job.addProperty("uuid_tUserEnableTaskReminder", req.userUuid);
        data.saveRow(Data.JOBS, job);
        return Json.ok("Reminder set", main.schema.shape("JobReminder", strip(r)));
    }

    private static JsonObject strip(JsonObject r) {
        JsonObject c = r.deepCopy();
        c.remove("uuid");
        return c;
    }

    private Object lastViewed(Req req) {
        JsonObject job = ownJob(req, req.first("job_uuid", "uuid_tJob"));
        if (job == null) return Json.fail("Task not found");
        Map<String, Long> last = new HashMap<>();
        for (JsonObject log : store.where("x_Log_JobViewedUser", "uuid_tJob", Json.str(job, "uuid"))) {
            last.merge(Json.str(log, "uuid_tUser"), Json.num(log, "fViewedTs"), Math::max);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Long> e : last.entrySet()) {
            JsonObject u = store.get(Auth.USERS, e.getKey());
            out.add(Json.obj("user_uuid", e.getKey(), "user_name", Json.str(u, "fName"), "fFirstName", Json.str(u, "fFirstName"),
                    "fLastName", Json.str(u, "fLastName"), "fImage", Json.str(u, "fImage"), "last_viewed_ts", e.getValue(),
                    "last_viewed_dt", Instant.ofEpochMilli(e.getValue()).toString()));
        }
        return Json.ok("Views found", main.schema.shape("UserJobLastViewed", out));
    }

    /**
     * Per task, what the user has read: has_read 0 while others wrote in it (or made it) after the
     * user's last view; has_new_update 1 when that came after a view the user had made.
     */
    private Object readStatus(Req req) {
        String user = req.userUuid;
        JsonArray out = new JsonArray();
        for (String uuid : Json.strings(req.json, "job_uuids")) {
            JsonObject job = ownJob(req, uuid);
            if (job == null) continue;
            long viewed = 0;
            for (JsonObject log : store.where("x_Log_JobViewedUser", "uuid_tJob", uuid)) {
                if (user.equals(Json.str(log, "uuid_tUser"))) viewed = Math.max(viewed, Json.num(log, "fViewedTs"));
            }
            long others = user.equals(Json.str(job, "uuid_tUser_CreatedBy")) ? 0 : Json.num(job, "fCreatedTs");
            for (JsonObject c : store.where(Data.CHATS, "uuid_tJob", uuid)) {
                if (!user.equals(Json.str(c, "uuid_tUser_CreatedBy"))) others = Math.max(others, Json.num(c, "fCreatedTs"));
            }
            out.add(Json.obj("uuid_tJob", uuid, "has_read", others > viewed ? 0 : 1,
                    "has_new_update", viewed > 0 && others > viewed ? 1 : 0));
        }
        return Json.ok("Read status found", out);
    }

    /** No push host here: a notification request is checked and shown on the console. */
    private Object notifyUsers(Req req) {
        String job = req.first("job_uuid", "uuid_tJob");
        if (!job.isEmpty() && ownJob(req, job) == null) return Json.fail("Task not found");
        System.out.println("[notify] from " + req.userUuid + ": " + (req.params.isEmpty() ? req.json.toString() : req.params.toString()));
        return Json.ok("Notification queued", null);
    }

    /** A report of a group's tasks (or of chosen tasks) as a CSV file; the reply gives its URL. */
    private Object report(Req req) throws IOException {
        List<String> groups = new ArrayList<>(Json.strings(req.json, "business_uuids"));
        groups.add(req.first("business_uuid", "uuid_tBusiness", "business_id"));
        List<String> jobUuids = new ArrayList<>(Json.strings(req.json, "job_uuids"));
        jobUuids.addAll(Json.strings(req.json, "job_uuid"));
        jobUuids.addAll(Json.strings(req.json, "uuid_tJob"));
        Set<String> mine = data.businessesOf(req.userUuid);
        List<JsonObject> jobs = store.where(Data.JOBS, j -> mine.contains(Json.str(j, "uuid_tBusiness")) && !Json.flag(j, "fDeleted")
                && (jobUuids.isEmpty() ? groups.contains(Json.str(j, "uuid_tBusiness")) : jobUuids.contains(Json.str(j, "uuid"))));
        if (req.action.equals("export_jobs_report")) jobs.removeIf(j -> !data.colourOf(j).equals("green"));
        if (jobs.isEmpty()) return Json.fail("No tasks to report");
        StringBuilder csv = new StringBuilder();
        if (req.action.equals("checklist_report")) {
            csv.append("task,item,done,notes\n");
            for (JsonObject j : jobs) {
                for (JsonObject t : store.where("tPri_JobTodo", "uuid_tJob", Json.str(j, "uuid"))) {
                    if (Json.flag(t, "fDeleted")) continue;
                    csv.append(cell(Json.str(j, "fTitle"))).append(',').append(cell(Json.str(t, "fTitle")))
                            .append(',').append(Json.flag(t, "fCompleted") || Json.flag(t, "fDone") ? "yes" : "no")
                            .append(',').append(cell(Json.str(t, "fNotes"))).append('\n');
                }
            }
        } else {
            csv.append("task,status,created,created by,archived,messages\n");
            for (JsonObject j : jobs) {
                JsonObject by = store.get(Auth.USERS, Json.str(j, "uuid_tUser_CreatedBy"));
                csv.append(cell(Json.str(j, "fTitle"))).append(',').append(data.colourOf(j)).append(',')
                        .append(Instant.ofEpochMilli(Json.num(j, "fCreatedTs"))).append(',').append(cell(Json.str(by, "fName")))
                        .append(',').append(Json.flag(j, "fArchived") ? "yes" : "no").append(',')
                        .append(store.where(Data.CHATS, "uuid_tJob", Json.str(j, "uuid")).size()).append('\n');
            }
        }
        String name = Store.newUuid() + ".csv";
        Files.write(main.filesDir.resolve(name), csv.toString().getBytes(StandardCharsets.UTF_8));
        String url = main.fileUrl(req, name);
        // The checklist report's link comes in data.url, the multi-task report's and the completed
        // report's beside the result, under the names the app reads.
        JsonObject reply = Json.ok("Report ready", Json.obj("url", url));
        reply.addProperty("report_http_link", url);
        reply.addProperty("report_name", name);
        reply.addProperty("report_download_link", url);
        return reply;
    }

    private static String cell(String s) {
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }
}
