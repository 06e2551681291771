// Stand-in for the app's own REST server: the planner. Schedules (single, daily on chosen
// weekdays, weekly, monthly, yearly; start, end, skipped dates, pause) are kept here; the planner
// list shows their coming dates, and each date that has come turns into a real task in its group
// (uuid_schedule_origin = the schedule), as the server's own scheduler would.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Schedule rows are JSON objects in the store whose rule fields may be nested objects or JSON
 * text, which sub reads either way. fallsOn decides whether a schedule lands on a date, and both
 * materialize and the planner list use it. materialize walks each unpaused, undeleted schedule
 * from the day after made_until (or from its start) up to today. For each matching date it stores
 * a task unless a task with that date's occurrence uuid is already stored, then sets made_until to
 * today. It runs when a schedule is created, paused or resumed and whenever the planner list is
 * read. The planner list shows only dates after today, within 31 days of the paging timestamp.
 */
final class Schedules {
    static final String SCHEDULES = "x_Schedule";
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final Main main;
    private final Store store;
    private final Data data;

    Schedules(Main main) {
        this.main = main;
        this.store = main.store;
        this.data = main.data;
        main.schedules = this;
        main.route(this::ops, "schedule_job_ops_v3", "schedule");
        main.route(this::plannedList, "schedule_job_list_v3");
        main.route(this::listSchedules, "list-schedules");
        main.route(r -> playPause(r, false), "schedule-play");
        main.route(r -> playPause(r, true), "schedule-pause");
    }

    // ---------------------------------------------------------------- rules

    private static JsonObject sub(JsonObject s, String key) {
        JsonElement e = s.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return e.getAsJsonObject();
        try {
            JsonElement p = JsonParser.parseString(e.getAsString());
            return p.isJsonObject() ? p.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static LocalDate date(String s) {
        try {
            return s == null || s.isEmpty() ? null : LocalDate.parse(s.trim().substring(0, Math.min(10, s.trim().length())));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static List<Integer> days(JsonObject o) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has("days") && o.get("days").isJsonArray()) {
            for (JsonElement d : o.getAsJsonArray("days")) out.add(d.getAsInt());
        }
        return out;
    }

    private static int recurrence(JsonObject o) {
        return o == null ? 1 : Math.max(1, (int) Json.num(o, "recurrence"));
    }

    /** Whether the schedule falls on the day (its skipped dates aside). */
    static boolean fallsOn(JsonObject s, LocalDate day) {
        LocalDate start = date(Json.str(s, "start_date"));
        if (start == null || day.isBefore(start)) return false;
        LocalDate end = date(Json.str(s, "end_date"));
        if (end != null && day.isAfter(end)) return false;
        for (JsonElement skip : s.has("skipped") ? s.getAsJsonArray("skipped") : new JsonArray()) {
            if (day.toString().equals(skip.getAsString())) return false;
        }
        int weekday = day.getDayOfWeek().getValue() - 1; // 0 = Monday, as the app counts
        switch (Json.str(s, "type").toLowerCase(Locale.ROOT)) {
            case "daily": {
                List<Integer> d = days(sub(s, "config_work_days"));
                return d.isEmpty() || !"1".equals(Json.str(s, "sch_work_days_only")) || d.contains(weekday);
            }
            case "weekly": {
                JsonObject w = sub(s, "weekly");
                List<Integer> d = days(w);
                if (d.isEmpty() || d.contains(-1)) d = List.of(start.getDayOfWeek().getValue() - 1);
                long weeks = java.time.temporal.ChronoUnit.WEEKS.between(start.with(DayOfWeek.MONDAY), day.with(DayOfWeek.MONDAY));
                return d.contains(weekday) && weeks % recurrence(w) == 0;
            }
            case "monthly": {
                JsonObject m = sub(s, "monthly");
                long months = java.time.temporal.ChronoUnit.MONTHS.between(start.withDayOfMonth(1), day.withDayOfMonth(1));
                if (months % recurrence(m) != 0) return false;
                if (m != null && Json.num(m, "last_date") == 1) return day.getDayOfMonth() == day.lengthOfMonth();
                return day.getDayOfMonth() == Math.min(start.getDayOfMonth(), day.lengthOfMonth());
            }
            case "yearly": {
                JsonObject y = sub(s, "yearly");
                return (day.getYear() - start.getYear()) % recurrence(y) == 0 && day.getMonth() == start.getMonth()
                        && day.getDayOfMonth() == Math.min(start.getDayOfMonth(), day.lengthOfMonth());
            }
            default:
                return day.equals(start);
        }
    }

    private static long timeOn(JsonObject s, LocalDate day) {
        JsonObject job = sub(s, "job_json");
        long afterMidnight = job == null ? 0 : Json.num(job, "timerange_startAfterMidnightTime");
        return day.atStartOfDay(ZONE).toInstant().toEpochMilli() + Math.max(0, afterMidnight);
    }

    /** A task for one date of the schedule (not stored). */
    private JsonObject occurrence(JsonObject s, LocalDate day) {
        JsonObject job = sub(s, "job_json");
        String b = Json.str(s, "uuid_tBusiness");
        long ts = timeOn(s, day);
        JsonObject j = Json.obj("uuid", Data.fixedUuid("occurrence:" + Json.str(s, "uuid") + ":" + day), "uuid_tBusiness", b,
                "uuid_tStatus", statusNamed(b, "Red"), "fTitle", Json.str(job, "fTitle"), "fDescription", Json.str(job, "fDescription"),
                "fImage", Json.str(job, "fImage"), "fPriority", Json.num(job, "fPriority"), "fLargeTextTitle", Json.str(job, "fLargeTextTitle"),
                "fVideoHeader", Json.num(job, "fVideoHeader"), "fTodoSignatureRequired", Json.num(job, "fTodoSignatureRequired"),
                "fLat", Json.str(job, "fLat"), "fLng", Json.str(job, "fLng"), "search_text", Json.str(job, "search_text"),
                "uuid_tUserBusiness", Json.str(job, "uuid_tUserBusiness"),
                "fArchived", 0, "fVisible", 1, "fLocked", 0, "fDeleted", 0, "fJobTs", ts, "fCreatedTs", ts, "fModifiedTs", ts, "fSyleDorModifiedTs", ts,
                "uuid_tUser_CreatedBy", Json.str(s, "user"), "uuid_tUser_ModifiedBy", Json.str(s, "user"),
                "enum_JobType", "scheduled", "fEnableTaskReminder", "1".equals(Json.str(s, "reminder")) ? 1 : 0,
                "uuid_schedule_planned", Json.str(s, "uuid"), "job_json", job == null ? new JsonObject() : job);
        if (job != null && job.has("timerange_durationMs")) j.addProperty("timerange_durationMs", Json.num(job, "timerange_durationMs"));
        return j;
    }

    private String statusNamed(String business, String name) {
        for (JsonObject st : store.where("tPri_Status", "uuid_tBusiness", business)) {
            if (name.equalsIgnoreCase(Json.str(st, "fName"))) return Json.str(st, "uuid");
        }
        return "";
    }

    /** Turns every date that has come (up to today) into a stored task, once. */
    void materialize(Set<String> businesses) {
        LocalDate today = LocalDate.now(ZONE);
        for (JsonObject s : store.where(SCHEDULES, r -> businesses.contains(Json.str(r, "uuid_tBusiness")))) {
            if (Json.flag(s, "paused") || Json.flag(s, "fDeleted")) continue;
            LocalDate from = date(Json.str(s, "made_until"));
            LocalDate day = from == null ? date(Json.str(s, "start_date")) : from.plusDays(1);
            if (day == null) continue;
            boolean made = false;
            for (; !day.isAfter(today); day = day.plusDays(1)) {
                if (!fallsOn(s, day)) continue;
                JsonObject j = occurrence(s, day);
                if (store.get(Data.JOBS, Json.str(j, "uuid")) != null) continue;
                j.remove("uuid_schedule_planned");
                j.addProperty("uuid_schedule_origin", Json.str(s, "uuid"));
                j.addProperty("fJobReference", Json.str(s, "uuid").substring(0, 8) + "-" + day);
                data.saveRow(Data.JOBS, j);
                addPeople(s, j);
                made = true;
            }
            s.addProperty("made_until", today.toString());
            store.put(SCHEDULES, s);
            if (made) System.out.println("[planner] tasks made for schedule " + Json.str(s, "uuid"));
        }
    }

    /**
     * Assignees and followers of the schedule's task. job_json names them by user uuid; as the app
     * writes them, an assignee is kept by user, a follower by the user's membership of the group.
     */
    private void addPeople(JsonObject s, JsonObject job) {
        JsonObject j = sub(s, "job_json");
        if (j == null) return;
        long ts = Json.num(job, "fCreatedTs");
        for (String user : Json.strings(j, "assignees")) {
            data.saveRow("tPri_JobUserAssigned", Json.obj("uuid", Store.newUuid(), "uuid_tJob", Json.str(job, "uuid"),
                    "uuid_tBusiness", Json.str(job, "uuid_tBusiness"), "uuid_tUser", user, "fDeleted", 0,
                    "fCreatedTs", ts, "fModifiedTs", ts, "uuid_tUser_CreatedBy", Json.str(s, "user"), "uuid_tUser_ModifiedBy", Json.str(s, "user")));
        }
        List<String> followers = Json.strings(j, "followers");
        for (JsonObject ub : store.where(Data.USER_BUSINESS, "uuid_tBusiness", Json.str(job, "uuid_tBusiness"))) {
            if (Json.flag(ub, "fDeleted") || !followers.contains(Json.str(ub, "uuid_tUser"))) continue;
            data.saveRow("tPri_JobUser", Json.obj("uuid", Store.newUuid(), "uuid_tJob", Json.str(job, "uuid"),
                    "uuid_tBusiness", Json.str(job, "uuid_tBusiness"), "uuid_tUserBusiness", Json.str(ub, "uuid"), "fDeleted", 0,
                    "fCreatedTs", ts, "fModifiedTs", ts, "uuid_tUser_CreatedBy", Json.str(s, "user"), "uuid_tUser_ModifiedBy", Json.str(s, "user")));
        }
    }

    // ---------------------------------------------------------------- handlers

    private static final String[] RULE_KEYS = {"type", "start_date", "end_date", "weekly", "monthly", "yearly",
            "config_work_days", "sch_work_days_only", "reminder", "preview"};

    private String scheduleUuid(Req req) {
        String u = req.first("schedule_uuid", "uuid");
        if (u.isEmpty() && !req.args.isEmpty()) u = req.args.get(0);
        if (u.isEmpty()) {
            for (String v : req.params.values()) if (store.get(SCHEDULES, v) != null) u = v;
        }
        return u;
    }

    private Object ops(Req req) {
        switch (req.method) {
            case "GET":
                return read(req);
            case "DELETE":
                return delete(req);
            case "PUT":
                return update(req);
            default:
                return req.param("schedule_uuid").isEmpty() ? create(req) : update(req);
        }
    }

    private JsonObject jobJson(Req req) {
        JsonObject j = sub(Json.obj("v", req.param("job_json")), "v");
        if (j == null && req.json.has("job_json")) j = sub(req.json, "job_json");
        return j;
    }

    private Object create(Req req) {
        JsonObject job = jobJson(req);
        String b = job == null ? "" : Json.str(job, "uuid_tBusiness");
        if (b.isEmpty()) b = req.first("business_uuid", "uuid_tBusiness");
        if (!data.businessesOf(req.userUuid).contains(b)) return Json.fail("not a member of that group");
        if (date(req.param("start_date")) == null) return Json.fail("A start date is required");
        if (main.plans.permission(Json.str(store.get(Data.BUSINESSES, b), "uuid_tParent")).get("scheduler_enabled").getAsBoolean() == false) {
            return Json.fail("The planner is not part of your company's plan");
        }
        long ts = store.now();
        JsonObject s = Json.obj("uuid", Store.newUuid(), "user", req.userUuid, "uuid_tBusiness", b, "paused", 0,
                "pausedTs", 0, "playTs", ts, "fCreatedTs", ts, "fModifiedTs", ts, "skipped", new JsonArray());
        for (String k : RULE_KEYS) if (!req.param(k).isEmpty()) s.addProperty(k, req.param(k));
        if (s.get("type") == null) s.addProperty("type", "single");
        if (job != null) s.add("job_json", job);
        if (!req.param("job_uuid").isEmpty()) s.addProperty("job_uuid", req.param("job_uuid"));
        store.put(SCHEDULES, s);
        materialize(Set.of(b));
        return Json.ok("Schedule saved", Json.obj("schedule_uuid", Json.str(s, "uuid")));
    }

    private JsonObject ownSchedule(Req req) {
        JsonObject s = store.get(SCHEDULES, scheduleUuid(req));
        if (s == null || Json.flag(s, "fDeleted") || !data.businessesOf(req.userUuid).contains(Json.str(s, "uuid_tBusiness"))) return null;
        return s;
    }

    private Object update(Req req) {
        JsonObject s = ownSchedule(req);
        if (s == null) return Json.fail("Schedule not found");
        String type = req.param("update_type");
        JsonObject job = jobJson(req);
        long ts = store.now();
        if (type.equals("single_date")) {
            // One date changes: that date leaves this schedule and becomes a one-off schedule.
            LocalDate day = date(req.param("start_date"));
            if (day != null) skip(s, day);
            store.put(SCHEDULES, s);
            JsonObject one = Json.obj("uuid", Store.newUuid(), "user", req.userUuid, "uuid_tBusiness", Json.str(s, "uuid_tBusiness"),
                    "type", "single", "start_date", day == null ? Json.str(s, "start_date") : day.toString(), "paused", 0, "pausedTs", 0,
                    "playTs", ts, "fCreatedTs", ts, "fModifiedTs", ts, "skipped", new JsonArray(), "reminder", req.param("reminder"),
                    "job_json", job == null ? s.get("job_json") : job);
            store.put(SCHEDULES, one);
            return Json.ok("Schedule updated", Json.obj("schedule_uuid", Json.str(one, "uuid")));
        }
        if (type.equals("future_dates")) {
            // From the date on, a new schedule takes over; this one ends the day before.
            LocalDate day = date(req.param("start_date"));
            if (day != null) s.addProperty("end_date", day.minusDays(1).toString());
            store.put(SCHEDULES, s);
            JsonObject next = s.deepCopy();
            next.addProperty("uuid", Store.newUuid());
            next.remove("made_until");
            next.remove("end_date");
            for (String k : RULE_KEYS) if (!req.param(k).isEmpty()) next.addProperty(k, req.param(k));
            if (job != null) next.add("job_json", job);
            next.addProperty("fCreatedTs", ts);
            next.addProperty("fModifiedTs", ts);
            store.put(SCHEDULES, next);
            return Json.ok("Schedule updated", Json.obj("schedule_uuid", Json.str(next, "uuid")));
        }
        for (String k : RULE_KEYS) if (!req.param(k).isEmpty()) s.addProperty(k, req.param(k));
        if (job != null) s.add("job_json", job);
        s.addProperty("fModifiedTs", ts);
        store.put(SCHEDULES, s);
        return Json.ok("Schedule updated", Json.obj("schedule_uuid", Json.str(s, "uuid")));
    }

    private static void skip(JsonObject s, LocalDate day) {
        JsonArray skipped = s.has("skipped") ? s.getAsJsonArray("skipped") : new JsonArray();
        skipped.add(day.toString());
        s.add("skipped", skipped);
    }

    private Object delete(Req req) {
        JsonObject s = ownSchedule(req);
        if (s == null) return Json.fail("Schedule not found");
        String type = req.param("update_type");
        LocalDate day = date(req.param("start_date"));
        // A plan that does not repeat (type "single") has one date, its start: cancelling a date of it ends it.
        if (type.equals("single_date") && day != null && !"single".equalsIgnoreCase(Json.str(s, "type"))) skip(s, day);
        else if (type.equals("future_dates") && day != null) s.addProperty("end_date", day.minusDays(1).toString());
        else s.addProperty("fDeleted", 1);
        s.addProperty("fModifiedTs", store.now());
        store.put(SCHEDULES, s);
        return Json.ok("Schedule deleted", null);
    }

    private Object read(Req req) {
        JsonObject s = ownSchedule(req);
        if (s == null) return Json.fail("Schedule not found");
        JsonObject rules = new JsonObject();
        for (String k : RULE_KEYS) {
            if (!s.has(k)) continue;
            JsonObject asObject = sub(s, k);
            rules.add(k, asObject != null ? asObject : s.get(k));
        }
        return Json.ok("Schedule found", Json.obj("schedule_uuid", Json.str(s, "uuid"), "schedule_json", rules,
                "job_json", sub(s, "job_json") == null ? new JsonObject() : sub(s, "job_json"),
                "paused", Json.flag(s, "paused") ? 1 : 0, "pausedTs", Json.num(s, "pausedTs")));
    }

    /** The planner: dates of the user's schedules that the drawer's filters keep, from "timestamp" on (or back), as planned tasks. */
    private Object plannedList(Req req) {
        Set<String> businesses = new java.util.LinkedHashSet<>(data.businessesOf(req.userUuid));
        List<String> only = Json.strings(Json.obj("v", req.param("business_uuids")), "v");
        if (!only.isEmpty()) businesses.retainAll(only);
        List<String> parents = Json.strings(Json.obj("v", req.param("parent_uuids")), "v");
        if (!parents.isEmpty()) businesses.removeIf(b -> !parents.contains(Json.str(store.get(Data.BUSINESSES, b), "uuid_tParent")));
        materialize(businesses);
        long ts = Json.num(Json.obj("v", req.param("timestamp")), "v");
        LocalDate from = ts > 0 ? Instant.ofEpochMilli(ts).atZone(ZONE).toLocalDate() : LocalDate.now(ZONE);
        // Direction 1 pages back from the first date shown, 2 forward from the last; 0 is the first page.
        boolean back = Json.num(Json.obj("v", req.param("lookup_direction")), "v") == 1;
        LocalDate a = back ? from.minusDays(31) : from;
        LocalDate z = back ? from : from.plusDays(31);
        LocalDate today = LocalDate.now(ZONE);
        // The drawer's filters; its user lists, the maker and the task's assignees are all user uuids.
        boolean priority = "1".equals(req.param("priority")), mine = "1".equals(req.param("my_tasks"));
        List<String> makers = Json.strings(Json.obj("v", req.param("user_uuids_created_by")), "v");
        List<String> assigned = Json.strings(Json.obj("v", req.param("user_uuids_assigned_to")), "v");
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject s : store.where(SCHEDULES, r -> businesses.contains(Json.str(r, "uuid_tBusiness")))) {
            if (Json.flag(s, "fDeleted") || Json.flag(s, "paused")) continue;
            JsonObject job = sub(s, "job_json");
            List<String> assignees = Json.strings(job, "assignees");
            if (priority && Json.num(job, "fPriority") != 1) continue;
            if (mine && !assignees.contains(req.userUuid)) continue;
            if (!makers.isEmpty() && !makers.contains(Json.str(s, "user"))) continue;
            if (!assigned.isEmpty() && java.util.Collections.disjoint(assigned, assignees)) continue;
            for (LocalDate d = a; !d.isAfter(z); d = d.plusDays(1)) {
                if (d.isAfter(today) && fallsOn(s, d)) jobs.add(occurrence(s, d));
            }
        }
        // A page holds only the dates beyond the one it pages from.
        if (ts > 0) jobs.removeIf(j -> back ? Json.num(j, "fCreatedTs") >= ts : Json.num(j, "fCreatedTs") <= ts);
        jobs.sort(Comparator.comparingLong(j -> Json.num(j, "fCreatedTs")));
        // No dates: the app reads this failure as an empty page and stops paging that way.
        if (jobs.isEmpty()) return Json.fail("No jobs found");
        return Json.ok("Planned tasks found", data.shapeAll(Data.JOBS, jobs));
    }

    private JsonObject scheduleJob(JsonObject s) {
        return Json.obj("uuid", Json.str(s, "uuid"), "uuid_tBusiness", Json.str(s, "uuid_tBusiness"),
                "uuid_tUser_CreatedBy", Json.str(s, "user"), "startDate", Json.str(s, "start_date"), "endDate", Json.str(s, "end_date"),
                "pausedTs", Json.num(s, "pausedTs"), "paused", Json.flag(s, "paused") ? 1 : 0, "playTs", Json.num(s, "playTs"),
                "job_json", sub(s, "job_json") == null ? new JsonObject() : sub(s, "job_json"), "type", Json.str(s, "type"),
                "fCreatedTs", Json.num(s, "fCreatedTs"));
    }

    private Object listSchedules(Req req) {
        Set<String> businesses = new java.util.LinkedHashSet<>(data.businessesOf(req.userUuid));
        List<String> only = Json.strings(req.json, "business_uuids");
        if (!only.isEmpty()) businesses.retainAll(only);
        String search = req.param("search").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = store.where(SCHEDULES, s -> businesses.contains(Json.str(s, "uuid_tBusiness")) && !Json.flag(s, "fDeleted")
                && (search.isEmpty() || String.valueOf(sub(s, "job_json")).toLowerCase(Locale.ROOT).contains(search)));
        rows.sort(Comparator.comparingLong((JsonObject s) -> Json.num(s, "fCreatedTs")).reversed());
        int offset = (int) Json.num(Json.obj("v", req.param("offset")), "v");
        int limit = (int) Json.num(Json.obj("v", req.param("limit")), "v");
        if (limit <= 0) limit = 10;
        JsonArray out = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) out.add(scheduleJob(rows.get(i)));
        return Json.ok(out.size() == 0 ? "No schedules" : "Schedules found", main.schema.shape("ScheduleJob", out));
    }

    private Object playPause(Req req, boolean pause) {
        JsonObject s = ownSchedule(req);
        if (s == null) return Json.fail("Schedule not found");
        long ts = store.now();
        if (pause) {
            s.addProperty("paused", 1);
            s.addProperty("pausedTs", ts);
        } else {
            // Dates missed while paused are not made afterwards.
            s.addProperty("paused", 0);
            s.addProperty("playTs", ts);
            s.addProperty("made_until", LocalDate.now(ZONE).minusDays(1).toString());
        }
        store.put(SCHEDULES, s);
        materialize(Set.of(Json.str(s, "uuid_tBusiness")));
        return Json.ok(pause ? "Schedule paused" : "Schedule resumed", main.schema.shape("ScheduleJob", scheduleJob(s)));
    }
}
