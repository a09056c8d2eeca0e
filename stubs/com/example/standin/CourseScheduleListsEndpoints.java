/*
 * Stand-in for the lists of one class's schedule that the ERP schedule screens manage: its
 * students (with what each signed up for, is arranged into and attended) and adding campus
 * students to it; its teachers and tutors, added and removed; its classrooms, the campus's rooms
 * to add from, added and removed; sending the schedule to its teachers or students (how often
 * each was sent it is kept under the seed key "scheduleSends"). Courses, lessons, sign-ins and
 * orders are TeachingEndpoints' and EnrollEndpoints' records, students the CRM's, teachers and
 * classrooms the ERP teaching ones.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class CourseScheduleListsEndpoints implements StandInServer.Endpoints {
    static final String WEB = AccountEndpoints.SERVICE;
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;
    static final String COURSE = ModuleHomeEndpoints.COURSE;
    /** UserRoleType: teachers 0, students 2. */
    static final int TEACHER = 0;

    private final Store store = Store.get();
    private final TeachingEndpoints teaching = new TeachingEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(WEB, "/student/courseStudentList.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            String key = call.param("key", "");
            List<JsonObject> list = new ArrayList<>();
            for (long sid : TeachingEndpoints.longs(course.getAsJsonArray("studentIds"))) {
                JsonObject s = teaching.studentView(sid, null);
                if (s.get("name").getAsString().contains(key) || s.get("mobile").getAsString().contains(key)) {
                    list.add(courseStudent(course, s));
                }
            }
            list.sort((a, b) -> a.get("pinyin").getAsString().compareTo(b.get("pinyin").getAsString()));
            return Reply.page("list", list, 1, 0);
        });
        server.route(WEB, "/student/courseStudentAdd.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            List<Long> ids = TeachingEndpoints.longs(course.getAsJsonArray("studentIds"));
            for (long sid : ids(call.param("studentIds"))) {
                if (store.get("students", sid) != null && !ids.contains(sid)) {
                    ids.add(sid);
                }
            }
            course.add("studentIds", JsonParser.parseString(ids.toString()));
            return Reply.ok();
        });
        registerTeachers(server);
        registerRooms(server);
        registerSends(server);
    }

    /** A student of the course as TXEOrgStudentModel reads one: signed up, arranged, attended. */
    private JsonObject courseStudent(JsonObject course, JsonObject s) {
        long cid = course.get("id").getAsLong();
        long sid = s.get("studentId").getAsLong();
        int paid = 0;
        for (JsonObject o : store.where("orders", "studentId", sid)) {
            for (JsonElement line : o.getAsJsonArray("courses")) {
                if (o.get("status").getAsInt() == EnrollEndpoints.COMPLETE
                        && line.getAsJsonObject().get("courseId").getAsLong() == cid) {
                    paid += TeachingEndpoints.intOf(line.getAsJsonObject(), "lessonCount", 0);
                }
            }
        }
        int arranged = 0;
        for (JsonObject l : teaching.lessonsOfCourse(cid)) {
            arranged += TeachingEndpoints.longs(l.getAsJsonArray("studentIds")).contains(sid) ? 1 : 0;
        }
        s.addProperty("signuped", paid > 0 ? 1 : 0);
        s.addProperty("tempFlag", 0);
        s.addProperty("chargeUnit", course.get("chargeUnit").getAsInt());
        s.addProperty("paidLessons", paid);
        s.addProperty("arrangedLessons", arranged);
        s.addProperty("finishedLessons", teaching.attended(course, sid));
        return s;
    }

    // ------------------------------------------------------------------ teachers

    private void registerTeachers(StandInServer server) {
        server.route(SCHOOL, "/course/teacher/listByCourseId", call -> {
            JsonObject course = store.get("courses", call.longParam("id", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            JsonObject data = new JsonObject();
            data.add("id", course.get("id"));
            data.add("name", course.get("name"));
            data.add("teachers", teachers(course.getAsJsonArray("teacherIds")));
            data.add("tutors", teachers(course.getAsJsonArray("tutorIds")));
            return Reply.ok(data);
        });
        // opType 0 adds the teachers and tutors given, 1 removes them.
        server.route(SCHOOL, "/course/teacher/updateToCourse", call -> {
            JsonObject course = store.get("courses", call.longParam("id", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            boolean add = call.intParam("opType", 0) == 0;
            change(course, "teacherIds", ids(call.param("teacherUserIds")), add);
            change(course, "tutorIds", ids(call.param("tutorUserIds")), add);
            return Reply.ok();
        });
        // The older course teacher list (TXECourseTeacherListActivity) and its removal.
        server.route(WEB, "/teacher/listCourseTeachers.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement t : teachers(course.getAsJsonArray("teacherIds"))) {
                JsonObject v = new JsonObject();
                v.add("teacherId", t.getAsJsonObject().get("userId"));
                v.add("teacherName", t.getAsJsonObject().get("name"));
                v.add("avatar", t.getAsJsonObject().get("avatar"));
                v.add("mobile", t.getAsJsonObject().get("mobile"));
                v.addProperty("isTeacher", 1);
                list.add(v);
            }
            return Reply.page("list", list, 1, 0);
        });
        server.route(WEB, "/teacher/delCourseTeachersForLessonCheck.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            change(course, "teacherIds", ids(call.param("teacherIds")), false);
            return Reply.ok();
        });
    }

    private JsonArray teachers(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (long id : TeachingEndpoints.longs(ids)) {
            JsonObject t = store.get("teachers", id);
            if (t != null) {
                out.add(teaching.userOf("teachers", id));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ classrooms

    private void registerRooms(StandInServer server) {
        server.route(COURSE, "/classroom/listCourseRooms.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            List<JsonObject> rooms = new ArrayList<>();
            for (long id : TeachingEndpoints.longs(course.getAsJsonArray("roomIds"))) {
                JsonObject r = store.get("classrooms", id);
                if (r != null) {
                    rooms.add(r);
                }
            }
            return Reply.page("list", rooms, call);
        });
        // The campus's rooms in use, by name; chosen marks those the course has.
        server.route(COURSE, "/classroom/listWithCourse.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            List<Long> chosen = course == null ? new ArrayList<>() : TeachingEndpoints.longs(course.getAsJsonArray("roomIds"));
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject r : store.where("classrooms", "campusId", teaching.campusId(call))) {
                if (r.get("recycleStatus").getAsInt() == 0 && r.get("roomName").getAsString().contains(call.param("key", ""))) {
                    JsonObject v = r.deepCopy();
                    v.addProperty("chosen", chosen.contains(r.get("id").getAsLong()));
                    rooms.add(v);
                }
            }
            return Reply.page("list", rooms, 1, 0);
        });
        server.route(WEB, "/classroom/addCourseRooms.json", call -> rooms(call, true));
        server.route(WEB, "/classroom/delCourseRooms.json", call -> rooms(call, false));
    }

    private Reply rooms(StandInServer.Call call, boolean add) {
        JsonObject course = store.get("courses", call.longParam("courseId", -1));
        if (course == null) {
            return Reply.error(404, "No such course");
        }
        List<Long> rooms = new ArrayList<>();
        for (long id : ids(call.param("roomIds"))) {
            if (store.get("classrooms", id) != null) {
                rooms.add(id);
            }
        }
        change(course, "roomIds", rooms, add);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ sending the schedule

    private void registerSends(StandInServer server) {
        // The course's teachers and tutors (userRole 0) or students (2), with how often each was sent it.
        server.route(WEB, "/courseSms/viewList.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            int role = call.intParam("userRole", TEACHER);
            JsonArray list = new JsonArray();
            for (long id : receivers(course, role)) {
                String collection = role == TEACHER ? "teachers" : "students";
                JsonObject sent = sendOf(course, role, id);
                JsonObject v = new JsonObject();
                v.addProperty("userId", id);
                v.addProperty("userRole", role);
                v.addProperty("name", teaching.fieldOf(collection, id, "name"));
                v.addProperty("avatar", teaching.fieldOf(collection, id, "avatar"));
                v.addProperty("hasMobile", teaching.fieldOf(collection, id, "mobile").isEmpty() ? 0 : 1);
                v.addProperty("send", sent == null ? 0 : sent.get("send").getAsInt());
                v.addProperty("viewStatus", sent == null ? 0 : sent.get("viewStatus").getAsInt());
                list.add(v);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
        // Sends the schedule to those of userIds who belong to the course and have a mobile.
        server.route(COURSE, "/courseSchedule/send.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            int role = call.intParam("roleType", TEACHER);
            List<Long> members = receivers(course, role);
            JsonArray success = new JsonArray();
            for (long id : ids(call.param("userIds"))) {
                if (members.contains(id) && !teaching.fieldOf(role == TEACHER ? "teachers" : "students", id, "mobile").isEmpty()) {
                    JsonObject sent = sendOf(course, role, id);
                    if (sent == null) {
                        sent = new JsonObject();
                        sent.add("courseId", course.get("id"));
                        sent.addProperty("roleType", role);
                        sent.addProperty("userId", id);
                        sent.addProperty("send", 0);
                        sent.addProperty("viewStatus", 0);
                        store.add("scheduleSends", sent);
                    }
                    sent.addProperty("send", sent.get("send").getAsInt() + 1);
                    sent.addProperty("lastSendTime", System.currentTimeMillis());
                    success.add(id);
                }
            }
            JsonObject data = new JsonObject();
            data.add("success", success);
            return Reply.ok(data);
        });
    }

    private List<Long> receivers(JsonObject course, int role) {
        List<Long> ids = TeachingEndpoints.longs(course.getAsJsonArray(role == TEACHER ? "teacherIds" : "studentIds"));
        if (role == TEACHER) {
            for (long id : TeachingEndpoints.longs(course.getAsJsonArray("tutorIds"))) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private JsonObject sendOf(JsonObject course, int role, long userId) {
        for (JsonObject s : store.where("scheduleSends", "courseId", course.get("id").getAsLong())) {
            if (s.get("roleType").getAsInt() == role && s.get("userId").getAsLong() == userId) {
                return s;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** Adds the ids to the course's id list under key, or removes them. */
    private static void change(JsonObject course, String key, List<Long> ids, boolean add) {
        List<Long> now = TeachingEndpoints.longs(course.getAsJsonArray(key));
        for (long id : ids) {
            now.remove(id);
            if (add) {
                now.add(id);
            }
        }
        course.add(key, JsonParser.parseString(now.toString()));
    }

    /** Ids sent as a JSON array or comma-joined; none for a missing or null value. */
    private static List<Long> ids(String text) {
        return text == null || text.equals("null") ? new ArrayList<>() : TeachingEndpoints.ids(text);
    }
}
