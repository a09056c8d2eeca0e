/*
 * Stand-in for the CRM back-end: leads (clues) with their statuses, intention levels, sources,
 * custom fields and pull/push history; students and their statuses; follow-up records; to-dos;
 * the enrolment dashboard; the WeChat official account helper. Records come from the seed's
 * clues / clueStatuses / clueLevels / clueSources / clueFields / clueRecords / students /
 * studentStatuses / studentFields / recruitStudents / followRecords / todos / wechatFans ...
 * collections and belong to the caller's campus (campusId). Leads keep the ids of their status,
 * level and source (followStatusId, intentionLevelId, sourceId); the replies carry them as the
 * {id, name} objects the app reads. The school-service pages answer {records, current, total,
 * pages}; the older hosts answer {list} with the envelope's pageDto.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class CrmEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;
    static final String SERVICE = AccountEndpoints.SERVICE;

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        registerLeads(server);
        registerStudents(server);
        registerFollowRecords(server);
    }

    // ---------------------------------------------------------------- leads

    private void registerLeads(StandInServer server) {
        server.route(SCHOOL, "/user/clue/getSearchOption", call -> {
            // Each tab offers the campus's statuses, levels and sources as its filters.
            JsonArray tabs = new JsonArray();
            for (JsonObject tab : store.list("leadTabs")) {
                JsonObject o = tab.deepCopy();
                o.add("followStatusOption", array(store.list("clueStatuses")));
                o.add("intentionLevelOption", array(store.list("clueLevels")));
                o.add("sourceOption", array(store.list("clueSources")));
                tabs.add(o);
            }
            return Reply.ok(tabs);
        });
        server.route(SCHOOL, "/user/clue/page", call -> {
            // tabId 1 is the caller's own leads; a filter left out (or below 0) takes every lead.
            long me = account.staffOf(call).get("id").getAsLong();
            boolean mine = call.intParam("tabId", 0) == 1;
            String keyword = call.param("keyword", "");
            List<JsonObject> leads = new ArrayList<>();
            for (JsonObject lead : ofCampus(call, "clues")) {
                if ((!mine || number(lead, "followStaffId") == me)
                        && matches(call, "followStatus", lead, "followStatusId")
                        && matches(call, "intentionLevel", lead, "intentionLevelId")
                        && matches(call, "source", lead, "sourceId")
                        && (text(lead, "clueName").contains(keyword) || text(lead, "mobile").contains(keyword))) {
                    leads.add(leadView(lead));
                }
            }
            return records(leads, call);
        });
        server.route(SCHOOL, "/user/clue/pageByBatchKey", call -> {
            // The leads imported in one batch (or waiting in one phone pool) share a batch key.
            List<JsonObject> leads = new ArrayList<>();
            for (JsonObject lead : ofCampus(call, "clues")) {
                if (call.param("key", "").equals(text(lead, "batchKey"))) {
                    leads.add(leadView(lead));
                }
            }
            return records(leads, call);
        });
        server.route(SCHOOL, "/user/clue/get", call -> {
            JsonObject lead = store.get("clues", call.longParam("id", -1));
            return lead == null ? Reply.error(404, "No such lead") : Reply.ok(leadDetail(lead));
        });
        server.route(SCHOOL, "/user/clue/listFollowStatus", call -> Reply.ok(array(store.list("clueStatuses"))));
        server.route(SCHOOL, "/user/clue/listIntentionLevel", call -> Reply.ok(array(store.list("clueLevels"))));
        server.route(SCHOOL, "/user/clueSource/list", call -> Reply.ok(array(store.list("clueSources"))));
        server.route(SCHOOL, "/user/clue/changeFollowStatus", call -> changeLead(call, "followStatusId", "followStatus", "clueStatuses"));
        server.route(SCHOOL, "/user/clue/changeIntentionLevel", call -> changeLead(call, "intentionLevelId", "intentionLevel", "clueLevels"));
        server.route(SCHOOL, "/user/clue/changeSource", call -> changeLead(call, "sourceId", "sourceId", "clueSources"));
        server.route(SCHOOL, "/user/clue/updateNextFollowTime", call -> {
            JsonObject lead = store.get("clues", call.longParam("id", -1));
            if (lead == null) {
                return Reply.error(404, "No such lead");
            }
            lead.addProperty("nextFollowTime", call.longParam("followTime", 0));
            return Reply.ok();
        });
        server.route(SCHOOL, "/user/clue/changeValidStatus", call -> {
            // validStatus 1 marks the lead invalid with the reason given; 0 makes it valid again
            // (LeadCacheRepository sends its "valid" flag inverted).
            JsonObject lead = store.get("clues", call.longParam("id", -1));
            if (lead == null) {
                return Reply.error(404, "No such lead");
            }
            boolean valid = call.intParam("validStatus", 0) == 0;
            lead.addProperty("isInvalid", valid ? 0 : 1);
            lead.addProperty("invalidReason", valid ? "" : call.param("invalidReason", ""));
            return Reply.ok();
        });
        server.route(SCHOOL, "/user/clue/pull", call -> {
            // The caller takes the lead from the public pool.
            JsonObject lead = store.get("clues", call.longParam("id", -1));
            if (lead == null) {
                return Reply.error(404, "No such lead");
            }
            JsonObject me = account.staffOf(call);
            if (lead.get("pullStatus").getAsInt() == 1 && number(lead, "followStaffId") != me.get("id").getAsLong()) {
                return Reply.error(2013031023L, "Another colleague has already pulled this lead");
            }
            assign(lead, me);
            lead.addProperty("pullStatus", 1);
            lead.addProperty("allocateStatus", 2);
            addPullRecord(lead, me, 1);
            return Reply.ok();
        });
        server.route(SERVICE, "/consult/push.json", call -> {
            // The lead goes back to the public pool.
            JsonObject lead = store.get("clues", call.longParam("clueId", -1));
            if (lead == null) {
                return Reply.error(404, "No such lead");
            }
            lead.addProperty("allocateStatus", 3);
            lead.addProperty("pullStatus", 0);
            lead.addProperty("lastPushTime", System.currentTimeMillis());
            addPullRecord(lead, account.staffOf(call), 2);
            return Reply.ok();
        });
        server.route(SERVICE, "/consult/passto.json", call -> {
            // A lead (clueId) or a student (studentId) goes to the colleague cascadeId.
            JsonObject staff = store.get("staff", call.longParam("cascadeId", -1));
            JsonObject target = call.param("clueId") != null ? store.get("clues", call.longParam("clueId", -1))
                    : store.get("students", call.longParam("studentId", -1));
            if (staff == null || target == null) {
                return Reply.error(404, "No such lead or colleague");
            }
            assign(target, staff);
            if (call.param("clueId") != null) {
                target.addProperty("allocateStatus", 1);
            }
            return Reply.ok();
        });
        server.route(SCHOOL, "/user/clue/remove", call -> store.delete("clues", call.longParam("id", -1))
                ? Reply.ok() : Reply.error(404, "No such lead"));
        server.route(SCHOOL, "/user/clue/listPullOrPush", call -> {
            List<JsonObject> records = new ArrayList<>(store.where("clueRecords", "clueId", call.longParam("id", -1)));
            java.util.Collections.reverse(records);
            return Reply.ok(array(records));
        });
        server.route(SERVICE, "/consult/workmateList.json", call -> {
            // The colleagues are the staff of the caller's organisation.
            long orgId = account.campusOf(call).get("orgId").getAsLong();
            List<JsonObject> mates = new ArrayList<>();
            for (JsonObject staff : store.list("staff")) {
                if (staff.get("orgId").getAsLong() == orgId || String.valueOf(staff.get("orgIds")).contains(String.valueOf(orgId))) {
                    JsonObject o = new JsonObject();
                    o.add("cascadeId", staff.get("id"));
                    o.add("name", staff.get("name"));
                    o.add("avatarUrl", staff.get("avatar"));
                    o.addProperty("initial", text(staff, "name").substring(0, 1));
                    o.add("userTypeStr", staff.get("roleName"));
                    mates.add(o);
                }
            }
            Reply reply = Reply.page("list", mates, 1, 0);
            return reply;
        });
        server.route(SCHOOL, "/user/clue/listClueFields", call -> {
            JsonObject lead = store.get("clues", call.longParam("id", -1));
            return Reply.ok(fields("clueFields", lead));
        });
        server.route(SCHOOL, "/user/clue/saveCheck", call -> {
            // type 0: no lead has this mobile; 2: one does (the user may add it all the same).
            JsonObject check = new JsonObject();
            check.addProperty("type", 0);
            check.addProperty("message", "");
            for (JsonObject lead : ofCampus(call, "clues")) {
                if (!call.param("mobile", "").isEmpty() && call.param("mobile").equals(text(lead, "mobile"))) {
                    check.add("id", lead.get("id"));
                    check.addProperty("type", 2);
                    check.addProperty("message", "A lead with this mobile already exists: " + text(lead, "clueName"));
                }
            }
            return Reply.ok(check);
        });
        server.route(SCHOOL, "/user/clue/save", call -> {
            JsonObject lead = new JsonObject();
            lead.add("campusId", account.campusOf(call).get("id"));
            assign(lead, account.staffOf(call));
            lead.addProperty("allocateStatus", 2);
            lead.addProperty("allowPull", 0);
            lead.addProperty("pullStatus", 0);
            lead.addProperty("isInvalid", 0);
            lead.addProperty("followMaxDay", 30);
            lead.addProperty("createTime", System.currentTimeMillis());
            saveFields(lead, call.json.getAsJsonArray("clueDTOs"));
            return Reply.ok(store.add("clues", lead).get("id"));
        });
        server.route(SCHOOL, "/user/clue/update", call -> {
            JsonObject lead = store.get("clues", call.longParam("clueId", -1));
            if (lead == null) {
                return Reply.error(404, "No such lead");
            }
            saveFields(lead, call.json.getAsJsonArray("clueDTOs"));
            return Reply.ok();
        });
    }

    /** Sets the lead's status, level or source (idField) to the one the request names. */
    private Reply changeLead(StandInServer.Call call, String idField, String param, String options) {
        JsonObject lead = store.get("clues", call.longParam("id", -1));
        if (lead == null || store.get(options, call.longParam(param, -1)) == null) {
            return Reply.error(404, "No such lead or option");
        }
        lead.addProperty(idField, call.longParam(param, -1));
        return Reply.ok();
    }

    private void assign(JsonObject record, JsonObject staff) {
        record.add("followStaffId", staff.get("id"));
        record.add("followStaffName", staff.get("name"));
    }

    private void addPullRecord(JsonObject lead, JsonObject staff, int type) {
        JsonObject r = new JsonObject();
        r.add("clueId", lead.get("id"));
        r.add("clueName", lead.get("clueName"));
        r.add("operationName", staff.get("name"));
        r.addProperty("time", System.currentTimeMillis());
        r.addProperty("isSystem", 0);
        r.addProperty("type", type);
        store.add("clueRecords", r);
    }

    /** A lead as the list shows it. */
    private JsonObject leadView(JsonObject lead) {
        JsonObject o = lead.deepCopy();
        o.add("followStatus", option("clueStatuses", lead, "followStatusId"));
        return o;
    }

    /** A lead as its detail screen reads it. */
    private JsonObject leadDetail(JsonObject lead) {
        JsonObject o = leadView(lead);
        o.add("name", lead.get("clueName"));
        o.add("followStaffCampusId", lead.get("followStaffId"));
        o.add("allowToPull", lead.get("allowPull"));
        o.add("intentionLevel", option("clueLevels", lead, "intentionLevelId"));
        o.add("source", option("clueSources", lead, "sourceId"));
        // The days left to follow the lead up, counted from its creation.
        long created = lead.has("createTime") ? lead.get("createTime").getAsLong() : System.currentTimeMillis();
        long left = created + number(lead, "followMaxDay") * 86400000L - System.currentTimeMillis();
        o.addProperty("remainFollowTime", Math.max(left, 0));
        return o;
    }

    // ---------------------------------------------------------------- students

    private void registerStudents(StandInServer server) {
        server.route(SCHOOL, "/user/student/page", call -> {
            // lessonStatus -1 is every student; otherwise the students in that state.
            int lessonStatus = call.intParam("lessonStatus", -1);
            List<JsonObject> students = new ArrayList<>();
            for (JsonObject s : ofCampus(call, "students")) {
                if (lessonStatus < 0 || s.get("lessonStatus").getAsInt() == lessonStatus) {
                    students.add(s);
                }
            }
            return records(students, call);
        });
        server.route(SERVICE, "/roster/studentStatusList.json", call -> {
            // The statuses are counted from the campus's students.
            List<JsonObject> students = ofCampus(call, "students");
            JsonArray list = new JsonArray();
            for (JsonObject status : store.list("studentStatuses")) {
                int number = 0;
                for (JsonObject s : students) {
                    if (s.get("lessonStatus").getAsInt() == status.get("status").getAsInt()) {
                        number++;
                    }
                }
                JsonObject o = status.deepCopy();
                o.addProperty("number", number);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
        server.route(SERVICE, "/dashboard/recruitStudentList.json", call -> {
            // status: the recruiting stage (0 watched, 1 consulting, 2 intending, 3 enrolled).
            int status = call.intParam("status", 0);
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject p : ofCampus(call, "recruitStudents")) {
                if (p.get("status").getAsInt() == status) {
                    people.add(p);
                }
            }
            Reply reply = Reply.page("list", people, call);
            reply.data.getAsJsonObject().addProperty("total", people.size());
            return reply;
        });
    }

    // ---------------------------------------------------------------- follow-up records

    private void registerFollowRecords(StandInServer server) {
        server.route(SERVICE, "/roster/commentAdd.json", call -> {
            // comments: the records written for one lead (type 0) or student (type 1).
            JsonObject me = account.staffOf(call);
            JsonObject creator = creator(me);
            JsonArray added = new JsonArray();
            for (JsonElement e : com.google.gson.JsonParser.parseString(call.param("comments", "[]")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("studentId", call.longParam("studentId", -1));
                r.addProperty("studentType", call.intParam("type", 0));
                r.addProperty("type", 1);
                r.addProperty("content", text(c, "content"));
                r.addProperty("urls", text(c, "urls"));
                r.addProperty("soundUrl", text(c, "soundUrl"));
                r.addProperty("seconds", c.has("seconds") ? c.get("seconds").getAsInt() : 0);
                r.addProperty("commentType", c.has("commentType") ? c.get("commentType").getAsInt() : -1);
                r.addProperty("commentTypeStr", text(c, "commentTypeStr"));
                r.addProperty("notifyParents", c.has("notifyParents") ? c.get("notifyParents").getAsInt() : 0);
                r.addProperty("createTime", System.currentTimeMillis());
                r.add("creator", creator);
                store.add("followRecords", r);
                JsonObject out = r.deepCopy();
                out.add("commentId", r.get("id"));
                added.add(out);
                // The lead's list row shows its latest activity.
                JsonObject lead = call.intParam("type", 0) == 0 ? store.get("clues", call.longParam("studentId", -1)) : null;
                if (lead != null) {
                    lead.addProperty("recentActivity", text(c, "content"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("creator", creator);
            data.add("newComments", added);
            return Reply.ok(data);
        });
        server.route(SERVICE, "/roster/commentEdit.json", call -> {
            JsonObject r = store.get("followRecords", call.longParam("commentId", -1));
            if (r == null) {
                return Reply.error(404, "No such record");
            }
            r.addProperty("content", call.param("content", ""));
            return Reply.ok();
        });
        server.route(SERVICE, "/roster/commentDel.json", call -> store.delete("followRecords", call.longParam("commentId", -1))
                ? Reply.ok() : Reply.error(404, "No such record"));
        server.route(SERVICE, "/roster/traceList.json", call -> {
            // The follow-up records of one lead (type 0) or student (type 1), newest first.
            List<JsonObject> traces = new ArrayList<>();
            for (JsonObject r : followRecords(call.longParam("studentId", -1), call.intParam("type", 0))) {
                JsonObject t = r.deepCopy();
                t.add("communicateType", r.get("commentType"));
                // A trace's content is rich text: [{type 1 text | 2 image | 3 voice, value}].
                JsonArray rich = new JsonArray();
                rich.add(richItem(1, text(r, "content")));
                for (String url : text(r, "urls").split(",")) {
                    if (!url.isEmpty()) {
                        rich.add(richItem(2, url));
                    }
                }
                if (!text(r, "soundUrl").isEmpty()) {
                    JsonObject voice = richItem(3, text(r, "soundUrl"));
                    voice.add("seconds", r.get("seconds"));
                    rich.add(voice);
                }
                t.addProperty("content", rich.toString());
                traces.add(t);
            }
            return records(traces, call);
        });
    }

    private List<JsonObject> followRecords(long studentId, int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : store.where("followRecords", "studentId", studentId)) {
            if (number(r, "studentType") == type) {
                found.add(0, r);
            }
        }
        return found;
    }

    private static JsonObject richItem(int type, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject creator(JsonObject staff) {
        JsonObject creator = new JsonObject();
        creator.add("id", staff.get("id"));
        creator.add("staffCampusId", staff.get("id"));
        creator.add("name", staff.get("name"));
        creator.add("avatar", staff.get("avatar"));
        creator.addProperty("initial", text(staff, "name").substring(0, 1));
        return creator;
    }

    // ---------------------------------------------------------------- custom fields

    /**
     * The field list of an add/edit form, {fieldList, sectionList}: the seeded field definitions,
     * each with the record's stored value (none for a new record).
     */
    private JsonObject fields(String definitions, JsonObject record) {
        JsonArray list = new JsonArray();
        for (JsonObject field : store.list(definitions)) {
            JsonObject f = field.deepCopy();
            JsonObject values = record != null && record.has("fields") ? record.getAsJsonObject("fields") : new JsonObject();
            String name = text(field, "name");
            if (values.has(name)) {
                f.add("value", values.get(name));
            } else if (record != null && !text(record, name.equals("name") && record.has("clueName") ? "clueName" : name).isEmpty()) {
                // A seeded record's plain text fields (name, mobile) show as the form's values.
                JsonObject value = new JsonObject();
                value.addProperty("content", text(record, name.equals("name") && record.has("clueName") ? "clueName" : name));
                f.add("value", value);
            }
            list.add(f);
        }
        JsonObject data = new JsonObject();
        data.add("fieldList", list);
        data.add("sectionList", array(store.list("fieldSections")));
        return data;
    }

    /** Keeps the sent field values ([{name, value}]) and the plain fields the lists show. */
    private void saveFields(JsonObject record, JsonArray sent) {
        JsonObject values = record.has("fields") ? record.getAsJsonObject("fields") : new JsonObject();
        for (JsonElement e : sent) {
            JsonObject f = e.getAsJsonObject();
            String name = text(f, "name");
            JsonElement value = f.get("value");
            values.add(name, value);
            String content = value != null && value.isJsonObject() && value.getAsJsonObject().has("content")
                    ? value.getAsJsonObject().get("content").getAsString() : null;
            if (name.equals("name") && content != null) {
                record.addProperty("clueName", content);
                record.addProperty("name", content);
            } else if ((name.equals("mobile") || name.equals("parentMobile")) && content != null) {
                record.addProperty(name, content);
            } else if (name.equals("consultSource") && value.isJsonObject() && value.getAsJsonObject().has("id")) {
                record.add("sourceId", value.getAsJsonObject().get("id"));
            }
        }
        record.add("fields", values);
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> ofCampus(StandInServer.Call call, String collection) {
        return store.where(collection, "campusId", account.campusOf(call).get("id").getAsLong());
    }

    /** True when the request's filter param is left out (or negative) or equals the record's field. */
    private static boolean matches(StandInServer.Call call, String param, JsonObject record, String field) {
        long wanted = call.longParam(param, -1);
        return wanted < 0 || number(record, field) == wanted;
    }

    /** The {id, name} option of collection whose id the record's field holds. */
    private JsonObject option(String collection, JsonObject record, String field) {
        JsonObject o = store.get(collection, number(record, field));
        return o == null ? new JsonObject() : o;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) {
            a.add(o);
        }
        return a;
    }

    private static long number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : -1;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** One page as the school-service sends it: {records, current, total, pages}. */
    private static Reply records(List<JsonObject> all, StandInServer.Call call) {
        int pageNum = Math.max(call.intParam("pageNum", 1), 1);
        int pageSize = call.intParam("pageSize", 20);
        if (pageSize <= 0) {
            pageSize = 20;
        }
        JsonArray records = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(pageNum * pageSize, all.size()); i++) {
            records.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("current", pageNum);
        data.addProperty("total", all.size());
        data.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        return Reply.ok(data);
    }
}
