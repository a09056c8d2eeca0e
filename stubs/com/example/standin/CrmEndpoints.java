/*
 * Stand-in for the CRM back-end: leads (clues) with their statuses, intention levels, sources,
 * custom fields and pull/push history; students and their statuses; follow-up records; to-dos;
 * the enrolment dashboard; the WeChat official account helper. Records come from the seed's
 * clues / clueStatuses / clueLevels / clueSources / clueFields / clueRecords / students /
 * studentStatuses / studentFields / followRecords / todos / wechat* collections; the enrolment
 * dashboard's stages are computed from the leads.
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
        registerTodos(server);
        registerWechat(server);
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
            // tabId 1 is the caller's own leads, 3 the public pool (leads nobody follows); a filter
            // left out (or below 0) takes every lead.
            long me = account.staffOf(call).get("id").getAsLong();
            boolean mine = call.intParam("tabId", 0) == 1;
            boolean pool = call.intParam("tabId", 0) == 3;
            String keyword = call.param("keyword", "");
            List<JsonObject> leads = new ArrayList<>();
            for (JsonObject lead : ofCampus(call, "clues")) {
                if ((!mine || number(lead, "followStaffId") == me) && (!pool || number(lead, "allocateStatus") == 3)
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
        server.route(SCHOOL, "/user/virtualNumber/get", call -> {
            // A virtual number that reaches mobile for the lead or student id: the same one again
            // for the same pair, else the next free one.
            String mobile = call.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return Reply.error(400, "Not a mobile number: " + mobile);
            }
            for (JsonObject n : store.where("virtualNumbers", "targetId", call.longParam("id", -1))) {
                if (text(n, "target").equals(mobile)) {
                    return Reply.ok(n);
                }
            }
            JsonObject n = new JsonObject();
            n.addProperty("targetId", call.longParam("id", -1));
            n.addProperty("target", mobile);
            n.addProperty("mobile", String.valueOf(17100000001L + store.list("virtualNumbers").size()));
            return Reply.ok(store.add("virtualNumbers", n));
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
        server.route(SERVICE, "/consult/list.json", call -> {
            // The campus's leads not yet students (consulterType 0; clueType 1 asks for the students
            // instead), matching the keyword, in initial order with "#" after Z, as the chooser groups
            // them. The chooser sends its page number (from 1) as limit with offset 0, so limit is read
            // as the page of 20 after offset.
            int type = call.intParam("clueType", 2) == 1 ? 1 : 0;
            String keyword = call.param("keyword", "");
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject r : ofCampus(call, type == 1 ? "students" : "clues")) {
                String name = text(r, type == 1 ? "name" : "clueName");
                if (!r.has("studentId") && (name.contains(keyword) || text(r, "mobile").contains(keyword))) {
                    JsonObject o = new JsonObject();
                    o.add("id", r.get("id"));
                    o.addProperty("consulterType", type);
                    o.addProperty("name", name);
                    o.addProperty("initial", name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase());
                    o.addProperty("portrait", text(r, "avatar"));
                    o.addProperty("mobile", text(r, "mobile"));
                    o.addProperty("allowToPull", number(r, "allowPull"));
                    // The days left to follow the lead up, counted from its creation.
                    long now = System.currentTimeMillis();
                    long left = (r.has("createTime") ? r.get("createTime").getAsLong() : now) + number(r, "followMaxDay") * 86400000L - now;
                    o.addProperty("timeRemaining", Math.max(left, 0) / 86400000L);
                    people.add(o);
                }
            }
            people.sort(java.util.Comparator.comparing(o -> (text(o, "initial").matches("[A-Z]") ? "" : "~")
                    + text(o, "initial") + text(o, "name").toLowerCase()));
            List<JsonObject> rest = people.subList(Math.min(call.intParam("offset", 0), people.size()), people.size());
            return Reply.page("list", rest, call.intParam("limit", 1), 20);
        });
        server.route(SERVICE, "/consult/classList.json", call -> {
            // Each class of consulter with how many the campus has: leads not yet students, students,
            // and the leads colleagues other than the caller follow.
            long me = account.staffOf(call).get("id").getAsLong();
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject c : store.list("consultClasses")) {
                int type = c.get("type").getAsInt();
                int count = 0;
                for (JsonObject r : ofCampus(call, type == 1 ? "students" : "clues")) {
                    long staff = number(r, "followStaffId");
                    if (type == 1 || (type == 0 ? !r.has("studentId") : staff > 0 && staff != me)) {
                        count++;
                    }
                }
                JsonObject o = c.deepCopy();
                o.addProperty("count", count);
                classes.add(o);
            }
            return Reply.page("list", classes, 1, 0);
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
            lead.add("clueName", lead.get("name"));
            return Reply.ok(store.add("clues", lead).get("id"));
        });
        server.route(SCHOOL, "/user/clue/update", call -> {
            JsonObject lead = store.get("clues", call.longParam("clueId", -1));
            if (lead == null) {
                return Reply.error(404, "No such lead");
            }
            saveFields(lead, call.json.getAsJsonArray("clueDTOs"));
            if (lead.has("name")) {
                lead.add("clueName", lead.get("name"));
            }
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
            // The roster groups runs of one initial as they come, so the page is in initial and
            // pinyin order, "#" (a name not starting with a letter) after Z.
            students.sort(java.util.Comparator.comparing(s -> (text(s, "initial").matches("[A-Za-z]") ? "" : "~")
                    + text(s, "initial").toUpperCase() + text(s, "pinyin")));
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
        server.route(SERVICE, "/roster/studentInfo.json", call -> {
            // The student's fields as the roster screen reads them: {key, label, type, values}.
            JsonObject student = store.get("students", call.longParam("studentId", -1));
            if (student == null) {
                return Reply.error(404, "No such student");
            }
            JsonObject form = fields("studentFields", student);
            JsonArray fields = new JsonArray();
            for (JsonElement e : form.getAsJsonArray("fieldList")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("key", f.get("name"));
                o.add("label", f.get("label"));
                o.add("type", f.get("type"));
                o.addProperty("isRequired", number(f, "required"));
                o.addProperty("sectionId", number(f, "sectionType"));
                if (f.has("value")) {
                    o.add("values", f.get("value"));
                }
                fields.add(o);
            }
            JsonArray sections = new JsonArray();
            for (JsonObject s : store.list("fieldSections")) {
                JsonObject o = new JsonObject();
                o.add("id", s.get("value"));
                o.add("name", s.get("desc"));
                sections.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("studentId", student.get("id"));
            data.add("userId", student.get("id"));
            data.addProperty("weixin", text(student, "weixin"));
            data.add("sections", sections);
            data.add("fields", fields);
            return Reply.ok(data);
        });
        server.route(SERVICE, "/roster/studentStatisticsInfo.json", call -> {
            JsonObject student = store.get("students", call.longParam("studentId", -1));
            if (student == null) {
                return Reply.error(404, "No such student");
            }
            JsonObject data = new JsonObject();
            data.add("studentId", student.get("id"));
            data.addProperty("remainTuition", text(student, "leftAmount"));
            data.addProperty("totalMoney", text(student, "leftAmount"));
            data.addProperty("headTeacher", text(student, "followStaffName"));
            data.addProperty("sumClasses", 0);
            data.addProperty("tipInfo", "");
            return Reply.ok(data);
        });
        server.route(SCHOOL, "/user/student/listStudentFields", call ->
                Reply.ok(fields("studentFields", store.get("students", call.longParam("id", -1)))));
        server.route(SCHOOL, "/user/student/saveOrUpdateCheck", call -> {
            // type 0: no other student has this mobile; 1: one does (the user may add it all the same).
            JsonObject check = new JsonObject();
            check.addProperty("type", 0);
            check.addProperty("message", "");
            for (JsonObject s : ofCampus(call, "students")) {
                if (!call.param("mobile", "").isEmpty() && call.param("mobile").equals(text(s, "mobile"))) {
                    check.add("id", s.get("id"));
                    check.addProperty("type", 1);
                    check.addProperty("message", "A student with this mobile already exists: " + text(s, "name"));
                }
            }
            return Reply.ok(check);
        });
        server.route(SCHOOL, "/user/student/save", call -> {
            JsonObject student = new JsonObject();
            student.add("campusId", account.campusOf(call).get("id"));
            student.addProperty("type", 1);
            student.addProperty("delFlag", 0);
            student.addProperty("lessonStatus", 0);
            student.addProperty("leftAmount", "0.00");
            saveFields(student, call.json.getAsJsonArray("fields"));
            // The roster groups and sorts students by the name's first letter.
            String name = text(student, "name");
            student.addProperty("pinyin", name.toLowerCase().replace(" ", ""));
            student.addProperty("initial", name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase());
            store.add("students", student);
            return Reply.ok(savedStudent(student));
        });
        server.route(SCHOOL, "/user/student/update", call -> {
            JsonObject student = store.get("students", call.longParam("studentId", -1));
            if (student == null) {
                return Reply.error(404, "No such student");
            }
            saveFields(student, call.json.getAsJsonArray("fields"));
            return Reply.ok(savedStudent(student));
        });
        server.route(SERVICE, "/roster/passto.json", call -> {
            JsonObject staff = store.get("staff", call.longParam("toCascadeId", -1));
            JsonObject student = store.get("students", call.longParam("studentId", -1));
            if (staff == null || student == null) {
                return Reply.error(404, "No such student or colleague");
            }
            assign(student, staff);
            return Reply.ok();
        });
        server.route(SERVICE, "/roster/growthList.json", call -> commentPage(call, true));
        server.route(SERVICE, "/roster/commentListV2.json", call -> commentPage(call, false));
        server.route(SERVICE, "/dashboard/recruitStudentList.json", call -> {
            // The recruiting stage of each valid lead of the campus (status): 3 enrolled (it became
            // a student), 2 intending (high intention), 1 consulting (contacted or visited), 0 the
            // rest (watched).
            int status = call.intParam("status", 0);
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject lead : ofCampus(call, "clues")) {
                if (number(lead, "isInvalid") != 1 && recruitStage(lead) == status) {
                    JsonObject p = new JsonObject();
                    p.add("userId", lead.get("id"));
                    p.add("name", lead.get("clueName"));
                    p.add("mobile", lead.get("mobile"));
                    p.addProperty("avatarUrl", text(lead, "avatar"));
                    p.addProperty("staffId", number(lead, "followStaffId"));
                    p.addProperty("staffName", text(lead, "followStaffName"));
                    p.addProperty("staffAvatarUrl", "");
                    people.add(p);
                }
            }
            Reply reply = Reply.page("list", people, call);
            reply.data.getAsJsonObject().addProperty("total", people.size());
            return reply;
        });
        server.route(SERVICE, "/consult/isExistStu.json", call -> {
            // The student an enrolled lead (consulterId) became.
            JsonObject lead = store.get("clues", call.longParam("consulterId", -1));
            JsonObject data = new JsonObject();
            data.addProperty("studentId", lead == null ? 0 : Math.max(number(lead, "studentId"), 0));
            return Reply.ok(data);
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
                r.add("videoDtos", uploadedVideos(text(c, "videoTxStorageIds")));
                r.addProperty("soundUrl", text(c, "soundUrl"));
                r.addProperty("seconds", c.has("seconds") ? c.get("seconds").getAsInt() : 0);
                r.addProperty("commentType", c.has("commentType") ? c.get("commentType").getAsInt() : -1);
                r.addProperty("commentTypeStr", text(c, "commentTypeStr"));
                r.addProperty("notifyParents", c.has("notifyParents") ? c.get("notifyParents").getAsInt() : 0);
                r.addProperty("growthComments", c.has("growthComments") ? c.get("growthComments").getAsInt() : 0);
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

    /**
     * A student's follow-up records (growth: only those marked as growth records), newest first, a
     * page after the last one shown (lastInfo: [{id}] of the last record; -1 starts over).
     */
    /** The record's videos: the uploaded files its storage ids ("id1,id2") name. */
    private JsonArray uploadedVideos(String storageIds) {
        JsonArray videos = new JsonArray();
        for (String id : storageIds.split(",")) {
            JsonObject file = id.trim().isEmpty() ? null : store.get("uploadedFiles", Long.parseLong(id.trim()));
            if (file != null) {
                JsonObject video = new JsonObject();
                video.add("txStorageId", file.get("id"));
                video.add("mills", file.get("duration"));
                video.add("url", file.get("url"));
                video.add("coverUrl", file.get("coverUrl"));
                video.add("size", file.get("size"));
                video.add("width", file.get("width"));
                video.add("height", file.get("height"));
                videos.add(video);
            }
        }
        return videos;
    }

    private Reply commentPage(StandInServer.Call call, boolean growth) {
        long before = Long.MAX_VALUE;
        JsonArray last = com.google.gson.JsonParser.parseString(call.param("lastInfo", "[]")).getAsJsonArray();
        if (last.size() > 0 && number(last.get(0).getAsJsonObject(), "id") > 0) {
            before = number(last.get(0).getAsJsonObject(), "id");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : followRecords(call.longParam("studentId", -1), 1)) {
            if (number(r, "id") < before && list.size() < call.intParam("pageSize", 20)
                    && (!growth || number(r, "growthComments") == 1)) {
                JsonObject c = r.deepCopy();
                c.add("commentId", r.get("id"));
                list.add(c);
            }
        }
        return Reply.ok(list);
    }

    private static int recruitStage(JsonObject lead) {
        if (number(lead, "studentId") > 0) {
            return 3;
        } else if (number(lead, "intentionLevelId") == 3) {
            return 2;
        } else if (number(lead, "followStatusId") >= 2) {
            return 1;
        }
        return 0;
    }

    private static JsonObject savedStudent(JsonObject student) {
        JsonObject o = new JsonObject();
        o.add("id", student.get("id"));
        o.addProperty("name", text(student, "name"));
        o.addProperty("mobile", text(student, "mobile"));
        o.addProperty("avatar", text(student, "avatar"));
        return o;
    }

    // ---------------------------------------------------------------- to-dos

    private void registerTodos(StandInServer server) {
        store.idKey("todos", "backlogId");
        server.route(SERVICE, "/backlog/homepage.json", call -> {
            // unexpired 1: today's to-dos, 2: today's and later ones; expired 1: earlier unfinished
            // ones, 2: every earlier one (20 a page, expiredListPageNum); finish 0/1 narrows both.
            long today = startOfToday();
            int unexpired = call.intParam("unexpired", 0);
            int expired = call.intParam("expired", 0);
            int finish = call.intParam("finish", -1);
            JsonArray upcoming = new JsonArray();
            List<JsonObject> past = new ArrayList<>();
            for (JsonObject todo : myTodos(call)) {
                long end = number(todo, "endTime");
                if (finish >= 0 && number(todo, "finish") != finish) {
                    continue;
                }
                if (end >= today && (unexpired == 2 || unexpired == 1 && end < today + 86400000L)) {
                    upcoming.add(todoView(todo, call));
                } else if (end < today && (expired == 2 || expired == 1 && number(todo, "finish") == 0)) {
                    past.add(0, todoView(todo, call));
                }
            }
            int pageNum = Math.max(call.intParam("expiredListPageNum", 1), 1);
            JsonArray expiredPage = new JsonArray();
            for (int i = (pageNum - 1) * 20; i < Math.min(pageNum * 20, past.size()); i++) {
                expiredPage.add(past.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("expiredListPageNum", pageNum);
            if (unexpired > 0) {
                data.add("unexpired", upcoming);
            }
            if (expired > 0) {
                data.add("expired", expiredPage);
            }
            return Reply.ok(data);
        });
        server.route(SERVICE, "/backlog/detail.json", call -> {
            JsonObject todo = store.get("todos", call.longParam("bid", -1));
            if (todo == null) {
                return Reply.error(404, "No such to-do");
            }
            JsonObject o = todoView(todo, call);
            o.addProperty("finishString", number(todo, "finish") == 1 ? "Done" : "Not done");
            o.add("creator", participant(store.get("staff", number(todo, "creatorId"))));
            return Reply.ok(o);
        });
        server.route(SERVICE, "/backlog/saveBacklog.json", call -> {
            JsonObject todo = call.param("backlogId") == null ? new JsonObject() : store.get("todos", call.longParam("backlogId", -1));
            if (todo == null) {
                return Reply.error(404, "No such to-do");
            }
            JsonObject me = account.staffOf(call);
            if (!todo.has("backlogId")) {
                todo.add("campusId", account.campusOf(call).get("id"));
                todo.add("creatorId", me.get("id"));
                todo.addProperty("finish", 0);
                todo.addProperty("status", 0);
            }
            todo.addProperty("content", call.param("content", ""));
            todo.addProperty("endTime", call.longParam("endTime", 0));
            todo.addProperty("remindType", call.intParam("remindType", 0));
            todo.addProperty("backlogType", call.intParam("backlogType", 0));
            // participants: the colleagues' ids, "5001,5002" (the creator when none is given).
            JsonArray participants = new JsonArray();
            for (String id : call.param("participants", me.get("id").getAsString()).split(",")) {
                JsonObject staff = id.trim().isEmpty() ? null : store.get("staff", Long.parseLong(id.trim()));
                if (staff != null) {
                    participants.add(staff.get("id"));
                }
            }
            todo.add("participantIds", participants);
            todo.remove("studentId");
            if (call.longParam("studentId", 0) > 0) {
                todo.addProperty("studentId", call.longParam("studentId", 0));
                todo.addProperty("studentType", call.intParam("type", 1));
            }
            if (!todo.has("backlogId")) {
                store.add("todos", todo);
            }
            JsonObject data = new JsonObject();
            data.add("backlogId", todo.get("backlogId"));
            return Reply.ok(data);
        });
        server.route(SERVICE, "/backlog/setBacklogStatus.json", call -> {
            JsonObject todo = store.get("todos", call.longParam("backlogId", -1));
            if (todo == null) {
                return Reply.error(404, "No such to-do");
            }
            todo.addProperty("finish", call.intParam("finish", 1));
            return Reply.ok();
        });
        server.route(SERVICE, "/backlog/delBacklog.json", call -> store.delete("todos", call.longParam("backlogId", -1))
                ? Reply.ok() : Reply.error(404, "No such to-do"));
        server.route(SERVICE, "/backlog/batch/delExpired.json", call -> {
            for (JsonObject todo : myTodos(call)) {
                if (number(todo, "endTime") < startOfToday()) {
                    store.delete("todos", number(todo, "backlogId"));
                }
            }
            return Reply.ok();
        });
        server.route(SERVICE, "/backlog/batch/completeExpired.json", call -> {
            for (JsonObject todo : myTodos(call)) {
                if (number(todo, "endTime") < startOfToday()) {
                    todo.addProperty("finish", 1);
                }
            }
            return Reply.ok();
        });
        server.route(SERVICE, "/backlog/correlation/search.json", call -> {
            // The students (searchScope 1) or leads (2) a to-do can be about; 0 searches both.
            int scope = call.intParam("searchScope", 0);
            String keyword = call.param("keyword", "");
            JsonArray list = new JsonArray();
            if (scope != 2) {
                for (JsonObject s : ofCampus(call, "students")) {
                    if (text(s, "name").contains(keyword)) {
                        list.add(relatedStudent(s.get("id").getAsLong(), 1));
                    }
                }
            }
            if (scope != 1) {
                for (JsonObject lead : ofCampus(call, "clues")) {
                    if (text(lead, "clueName").contains(keyword)) {
                        list.add(relatedStudent(lead.get("id").getAsLong(), 0));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
    }

    /** The campus's to-dos the caller created or takes part in, by end time. */
    private List<JsonObject> myTodos(StandInServer.Call call) {
        long me = account.staffOf(call).get("id").getAsLong();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject todo : ofCampus(call, "todos")) {
            if (number(todo, "creatorId") == me || String.valueOf(todo.get("participantIds")).matches(".*\\b" + me + "\\b.*")) {
                mine.add(todo);
            }
        }
        mine.sort((a, b) -> Long.compare(number(a, "endTime"), number(b, "endTime")));
        return mine;
    }

    private JsonObject todoView(JsonObject todo, StandInServer.Call call) {
        JsonObject o = todo.deepCopy();
        if (todo.has("studentId")) {
            o.add("relatedStudent", relatedStudent(number(todo, "studentId"), (int) number(todo, "studentType")));
        }
        JsonArray participants = new JsonArray();
        for (JsonElement id : todo.getAsJsonArray("participantIds")) {
            participants.add(participant(store.get("staff", id.getAsLong())));
        }
        o.add("participants", participants);
        o.addProperty("isCreator", number(todo, "creatorId") == account.staffOf(call).get("id").getAsLong() ? 1 : 0);
        return o;
    }

    /** A student (type 1) or lead (type 0) as a to-do names it. */
    private JsonObject relatedStudent(long id, int type) {
        JsonObject record = store.get(type == 1 ? "students" : "clues", id);
        JsonObject o = new JsonObject();
        o.addProperty("studentId", id);
        o.addProperty("type", type);
        o.addProperty("name", record == null ? "" : text(record, type == 1 ? "name" : "clueName"));
        o.addProperty("avatar", record == null ? "" : text(record, "avatar"));
        return o;
    }

    private static JsonObject participant(JsonObject staff) {
        JsonObject o = new JsonObject();
        if (staff != null) {
            o.add("cascadeId", staff.get("id"));
            o.add("name", staff.get("name"));
        }
        return o;
    }

    private static long startOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---------------------------------------------------------------- WeChat official account

    private void registerWechat(StandInServer server) {
        server.route(SERVICE, "/wechat/getBindingInfo.json", call -> {
            // The campus's bound official account (info); none bound: the page that binds one.
            JsonObject data = new JsonObject();
            data.addProperty("bingPageUrl", "http://" + SERVICE + "/wechat/bind");
            List<JsonObject> accounts = ofCampus(call, "wechatAccounts");
            if (!accounts.isEmpty()) {
                JsonObject account = accounts.get(0);
                data.add("orgWechatType", account.get("orgWechatType"));
                data.add("isVerify", account.get("isVerify"));
                data.add("info", account);
            }
            return Reply.ok(data);
        });
        server.route(SERVICE, "/wechat/listFans.json", call -> {
            // type: 1 subscribed fans, 0 every fan; searchText matches the shown name or remark.
            String search = call.param("searchText", "");
            int type = call.intParam("type", 0);
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject fan : ofCampus(call, "wechatFans")) {
                if ((type != 1 || number(fan, "subscribe") == 1)
                        && (text(fan, "showName").contains(search) || text(fan, "remark").contains(search))) {
                    fans.add(fan);
                }
            }
            return Reply.page("list", fans, call);
        });
        server.route(SERVICE, "/wechat/getFansDetail.json", call -> {
            JsonObject fan = fan(call);
            return fan == null ? Reply.error(404, "No such fan") : Reply.ok(fan);
        });
        server.route(SERVICE, "/wechat/remark.json", call -> {
            // The remark becomes the name the fan is shown by.
            JsonObject fan = fan(call);
            if (fan == null) {
                return Reply.error(404, "No such fan");
            }
            fan.addProperty("remark", call.param("remark", ""));
            fan.addProperty("showName", call.param("remark", "").isEmpty() ? text(fan, "nick") : call.param("remark"));
            return Reply.ok();
        });
        server.route(SERVICE, "/wechat/listKeywordReply.json", call -> Reply.page("list", ofCampus(call, "wechatKeywordReplies"), call));
        server.route(SERVICE, "/wechat/saveKeywordReply.json", call -> {
            JsonObject reply = call.param("id", "").isEmpty() ? new JsonObject() : store.get("wechatKeywordReplies", call.longParam("id", -1));
            if (reply == null) {
                return Reply.error(404, "No such reply");
            }
            reply.add("campusId", account.campusOf(call).get("id"));
            reply.add("keywords", com.google.gson.JsonParser.parseString(call.param("keywords", "[]")));
            reply.addProperty("mediaType", call.intParam("mediaType", 1));
            for (String field : new String[]{"mediaId", "content", "url", "note"}) {
                reply.addProperty(field, call.param(field, ""));
            }
            if (!reply.has("id")) {
                store.add("wechatKeywordReplies", reply);
            }
            JsonObject data = new JsonObject();
            data.add("id", reply.get("id"));
            return Reply.ok(data);
        });
        server.route(SERVICE, "/wechat/delKeywordReply.json", call -> store.delete("wechatKeywordReplies", call.longParam("id", -1))
                ? Reply.ok() : Reply.error(404, "No such reply"));
        server.route(SERVICE, "/wechat/getSubscribeReply.json", call -> {
            List<JsonObject> replies = ofCampus(call, "wechatSubscribeReplies");
            return Reply.ok(replies.isEmpty() ? new JsonObject() : replies.get(0));
        });
        server.route(SERVICE, "/wechat/saveSubscribeReply.json", call -> {
            List<JsonObject> replies = ofCampus(call, "wechatSubscribeReplies");
            JsonObject reply = replies.isEmpty() ? new JsonObject() : replies.get(0);
            reply.add("campusId", account.campusOf(call).get("id"));
            reply.addProperty("mediaType", call.intParam("mediaType", 1));
            for (String field : new String[]{"mediaId", "content", "url", "note"}) {
                reply.addProperty(field, call.param(field, ""));
            }
            if (replies.isEmpty()) {
                store.add("wechatSubscribeReplies", reply);
            }
            return Reply.ok(reply);
        });
        server.route(SERVICE, "/wechat/uploadMedia.json", call -> {
            // The picture (url) becomes a media item of the official account.
            JsonObject media = new JsonObject();
            media.addProperty("mediaId", "media-" + Math.abs(call.param("url", "").hashCode()));
            media.addProperty("url", call.param("url", ""));
            media.addProperty("mediaType", call.intParam("mediaType", 2));
            return Reply.ok(media);
        });
        server.route(SERVICE, "/course/getClassWechatBindList.json", this::wechatClasses);
        server.route(SERVICE, "/course/group/searchList.json", call -> {
            // The course groups the classes belong to, with how many classes each has.
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : ofCampus(call, "courseGroups")) {
                if (text(g, "groupName").contains(call.param("searchKey", ""))) {
                    JsonObject o = g.deepCopy();
                    o.addProperty("courseNum", store.where("wechatClasses", "groupId", number(g, "groupId")).size());
                    groups.add(o);
                }
            }
            return Reply.page(null, groups, call);
        });
        server.route(SERVICE, "/wechat/getMenu.json", call -> Reply.ok(menus(call)));
        server.route(SERVICE, "/wechat/saveMenu.json", call -> {
            JsonObject menu = menuRecord(call);
            menu.add("menus", com.google.gson.JsonParser.parseString(call.param("menus", "[]")));
            return Reply.ok();
        });
        server.route(SERVICE, "/wechat/autoCreateMenu.json", call -> {
            // The default menu: the campus's home page and its courses.
            JsonArray menus = new JsonArray();
            for (String name : new String[]{"Home page", "Courses"}) {
                JsonObject m = new JsonObject();
                m.addProperty("name", name);
                m.addProperty("mediaType", 4);
                m.addProperty("url", text(account.campusOf(call), "homePage"));
                m.add("subButton", new JsonArray());
                menus.add(m);
            }
            menuRecord(call).add("menus", menus);
            return Reply.ok(menus);
        });
    }

    /** The classes a WeChat message can go to, with how many of their students follow the account. */
    private Reply wechatClasses(StandInServer.Call call) {
        String key = call.param("key", "");
        String groups = "," + call.param("groupIds", "") + ",";
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject c : ofCampus(call, "wechatClasses")) {
            if (text(c, "className").contains(key) && (groups.equals(",,") || groups.contains("," + number(c, "groupId") + ","))) {
                JsonObject o = c.deepCopy();
                int bound = 0;
                for (JsonElement id : c.getAsJsonArray("studentIds")) {
                    JsonObject student = store.get("students", id.getAsLong());
                    if (student != null && !text(student, "weixin").isEmpty()) {
                        bound++;
                    }
                }
                o.addProperty("studentNum", c.getAsJsonArray("studentIds").size());
                o.addProperty("wechatBindNum", bound);
                classes.add(o);
            }
        }
        return Reply.page(null, classes, call);
    }

    private JsonObject fan(StandInServer.Call call) {
        for (JsonObject fan : ofCampus(call, "wechatFans")) {
            if (number(fan, "id") == call.longParam("id", -1) || text(fan, "openId").equals(call.param("openId", "-"))) {
                return fan;
            }
        }
        return null;
    }

    /** The campus's menu record ({campusId, menus}), made when there is none. */
    private JsonObject menuRecord(StandInServer.Call call) {
        List<JsonObject> found = ofCampus(call, "wechatMenus");
        if (!found.isEmpty()) {
            return found.get(0);
        }
        JsonObject record = new JsonObject();
        record.add("campusId", account.campusOf(call).get("id"));
        record.add("menus", new JsonArray());
        return store.add("wechatMenus", record);
    }

    private JsonArray menus(StandInServer.Call call) {
        return menuRecord(call).getAsJsonArray("menus");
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

    /** Keeps the sent field values ([{name, value}]) and, as plain fields, the texts the lists show. */
    private void saveFields(JsonObject record, JsonArray sent) {
        JsonObject values = record.has("fields") ? record.getAsJsonObject("fields") : new JsonObject();
        for (JsonElement e : sent) {
            JsonObject f = e.getAsJsonObject();
            String name = text(f, "name");
            JsonElement value = f.get("value");
            values.add(name, value);
            String content = value != null && value.isJsonObject() && value.getAsJsonObject().has("content")
                    ? value.getAsJsonObject().get("content").getAsString() : null;
            if (content != null) {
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
