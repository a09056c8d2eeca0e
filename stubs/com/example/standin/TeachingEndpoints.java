/*
 * Stand-in for the teaching back-end the ERP teaching screens call: the day's lessons and their
 * sign-in (attendance), quick and batch sign-in, lesson comments (ratings) and their statistics,
 * class circles (homework and notices), course schedules and the course table, lessons,
 * makeups, course settings and categories, classrooms (deleted, reused, cleared for good; a room's
 * class records are the lessons held in it), group-message receivers (campus lesson times,
 * avoid-dates and auditions: LessonTimeEndpoints). Records come from the seed's courses / lessons /
 * signIns / comments / classPosts / courseCategories collections, with teachers, classrooms and the
 * CRM's students; each belongs to the caller's campus. Lessons are seeded by day offset from
 * today ("day", "start" HH:mm, "minutes"); their times are set when the server starts.
 * Counts, rates and statuses are computed from the records. A course's price is kept in cents, as
 * the enrolment back-end (EnrollEndpoints) keeps it; the course replies here carry yuan.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TeachingEndpoints implements StandInServer.Endpoints {
    static final String WEB = AccountEndpoints.SERVICE;
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;
    static final String COURSE = ModuleHomeEndpoints.COURSE;
    static final long DAY = 24L * 3600 * 1000;
    /** A student signed present with no lessons left: the app asks before signing (confirm=1). */
    static final long NO_LESSONS_LEFT = 2022031002L;

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        placeLessons();
        registerComments(server);
        registerLessons(server);
        registerClassrooms(server);
        // ---- teachers: one teacher's details; deactivating (status 1) and reusing (status 0) one
        server.route(SCHOOL, "/user/teacher/detail", call -> {
            JsonObject t = store.get("teachers", call.longParam("id", -1));
            if (t == null) {
                return Reply.error(404, "No such teacher");
            }
            JsonObject o = t.deepCopy();
            o.addProperty("userId", t.get("id").getAsLong());
            return Reply.ok(o);
        });
        server.route(SCHOOL, "/user/teacher/updateStatus", call -> {
            JsonObject t = store.get("teachers", call.longParam("id", -1));
            int status = call.intParam("status", -1);
            if (t == null || status != 0 && status != 1) {
                return Reply.error(400, "No such teacher or status");
            }
            t.addProperty("status", status);
            return Reply.ok();
        });
        // ---- sign-in (attendance)
        server.route(WEB, "/sign/lessonsByTime.json", call -> {
            List<JsonObject> lessons = lessonsBetween(call, call.longParam("startTime", 0), call.longParam("endTime", Long.MAX_VALUE));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject l : lessons) {
                views.add(lessonView(l));
            }
            return Reply.page("list", views, call);
        });
        server.route(WEB, "/sign/lessonStudents.json", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            if (lesson == null) {
                return Reply.error(404, "No such lesson");
            }
            JsonObject view = lessonView(lesson);
            view.add("students", studentsOf(lesson));
            return Reply.ok(view);
        });
        server.route(WEB, "/sign/batchSignStudents.json", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            if (lesson == null) {
                return Reply.error(404, "No such lesson");
            }
            List<Long> ids = ids(call.param("studentIds", ""));
            int status = call.intParam("status", 0);
            return sign(lesson, ids, status, "", call.intParam("confirm", 0) == 1);
        });
        server.route(WEB, "/sign/signWithRemark.json", call -> {
            // One student, several lessons, one status with a remark.
            long studentId = call.longParam("studentId", -1);
            Reply last = Reply.ok(result(new JsonArray()));
            for (long lessonId : ids(call.param("lessonIds", ""))) {
                JsonObject lesson = store.get("lessons", lessonId);
                if (lesson != null) {
                    last = sign(lesson, List.of(studentId), call.intParam("status", 0), call.param("remark", ""),
                            call.intParam("confirm", 0) == 1);
                    if (last.code != 0) {
                        return last;
                    }
                }
            }
            return last;
        });
        server.route(WEB, "/sign/signRecords.json", call -> {
            JsonArray list = new JsonArray();
            JsonObject s = signOf(call.longParam("lessonId", -1), call.longParam("studentId", -1));
            if (s != null) {
                JsonObject r = new JsonObject();
                r.addProperty("record", time(s.get("time").getAsLong()) + " " + STATUS[s.get("status").getAsInt()]
                        + (s.get("remark").getAsString().isEmpty() ? "" : " (" + s.get("remark").getAsString() + ")"));
                list.add(r);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
        server.route(WEB, "/sign/lessonScheduleByTime.json", call -> {
            // calendarMap: year -> month (1-based) -> days that have lessons.
            JsonObject years = new JsonObject();
            Calendar c = Calendar.getInstance();
            for (JsonObject l : lessonsBetween(call, call.longParam("startTime", 0), call.longParam("endTime", Long.MAX_VALUE))) {
                c.setTimeInMillis(l.get("startTime").getAsLong());
                String y = String.valueOf(c.get(Calendar.YEAR));
                String m = String.valueOf(c.get(Calendar.MONTH) + 1);
                if (!years.has(y)) {
                    years.add(y, new JsonObject());
                }
                if (!years.getAsJsonObject(y).has(m)) {
                    years.getAsJsonObject(y).add(m, new JsonArray());
                }
                JsonArray days = years.getAsJsonObject(y).getAsJsonArray(m);
                if (!days.contains(new com.google.gson.JsonPrimitive(c.get(Calendar.DAY_OF_MONTH)))) {
                    days.add(c.get(Calendar.DAY_OF_MONTH));
                }
            }
            JsonObject data = new JsonObject();
            data.add("calendarMap", years);
            return Reply.ok(data);
        });
        server.route(WEB, "/sign/search.json", call -> signSearch(call, true, true));
        server.route(WEB, "/sign/searchByCourseName.json", call -> signSearch(call, true, false));
        server.route(WEB, "/sign/searchByStudentName.json", call -> signSearch(call, false, true));
        server.route(WEB, "/sign/fastSignCourseView.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            JsonObject data = new JsonObject();
            data.addProperty("today", today());
            data.addProperty("maxBatchSignInNum", 10);
            data.add("courseInfo", courseView(course));
            JsonArray students = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("studentIds")) {
                students.add(studentView(id.getAsLong(), null));
            }
            data.add("students", students);
            return Reply.ok(data);
        });
        server.route(WEB, "/sign/fastSignBatch.json", call -> {
            // Adds count lessons of duration minutes starting now and signs the students given
            // in signInfo ({"studentId": status}) in each.
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            JsonElement parsed = JsonParser.parseString(call.param("signInfo", "{}"));
            JsonObject info = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonArray done = new JsonArray();
            // a class charged by lesson sends no duration (0): its lessons take an hour
            int minutes = call.intParam("duration", 0) > 0 ? call.intParam("duration", 0) : 60;
            for (int i = 0; i < Math.max(1, call.intParam("count", 1)); i++) {
                JsonObject lesson = addLesson(course, System.currentTimeMillis(), minutes);
                for (String studentId : info.keySet()) {
                    setSign(lesson.get("id").getAsLong(), Long.parseLong(studentId), info.get(studentId).getAsInt(), "");
                }
                done.add(lessonView(lesson));
            }
            JsonObject data = result(new JsonArray());
            data.add("list", done);
            return Reply.ok(data);
        });
        server.route(WEB, "/sign/lessonsUnionStudents.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            List<Long> lessonIds = ids(call.param("lessonIds", ""));
            JsonObject data = new JsonObject();
            data.addProperty("courseId", course.get("id").getAsLong());
            data.addProperty("courseType", course.get("courseType").getAsInt());
            data.addProperty("courseName", course.get("name").getAsString());
            JsonArray idArray = new JsonArray();
            JsonArray names = new JsonArray();
            JsonArray indexes = new JsonArray();
            Set<Long> union = new LinkedHashSet<>();
            List<Set<Long>> each = new ArrayList<>();
            for (long id : lessonIds) {
                JsonObject l = store.get("lessons", id);
                if (l == null) {
                    continue;
                }
                idArray.add(id);
                names.add(l.get("name").getAsString());
                indexes.add(l.get("index").getAsInt());
                Set<Long> s = new LinkedHashSet<>(longs(l.getAsJsonArray("studentIds")));
                each.add(s);
                union.addAll(s);
            }
            JsonArray all = new JsonArray();
            JsonArray part = new JsonArray();
            JsonArray students = new JsonArray();
            for (long sid : union) {
                boolean inAll = true;
                JsonArray in = new JsonArray();
                for (int i = 0; i < each.size(); i++) {
                    inAll &= each.get(i).contains(sid);
                    if (each.get(i).contains(sid)) {
                        in.add(idArray.get(i));
                    }
                }
                (inAll ? all : part).add(sid);
                JsonObject v = studentView(sid, null);
                v.add("lessonIds", in);
                students.add(v);
            }
            data.add("lessonIds", idArray);
            data.add("lessonNames", names);
            data.add("indexes", indexes);
            data.add("studentsInAllLessons", all);
            data.add("studentsInPartLessons", part);
            data.add("unionStudents", students);
            return Reply.ok(data);
        });
        server.route(WEB, "/sign/batchUnionSign.json", call -> {
            // signInfo: [{studentId, signStatus}] for every lesson in lessonIds the student is in.
            JsonArray info = parseArray(call.param("signInfo", "[]"));
            for (long lessonId : ids(call.param("lessonIds", ""))) {
                JsonObject lesson = store.get("lessons", lessonId);
                if (lesson == null) {
                    continue;
                }
                for (JsonElement e : info) {
                    JsonObject o = e.getAsJsonObject();
                    long sid = o.get("studentId").getAsLong();
                    if (longs(lesson.getAsJsonArray("studentIds")).contains(sid)) {
                        setSign(lessonId, sid, intOf(o, "signStatus", intOf(o, "status", 1)), "");
                    }
                }
            }
            return Reply.ok(result(new JsonArray()));
        });
        server.route(WEB, "/sign/batchEditLessons.json", call -> {
            for (JsonElement e : parseArray(call.param("lessons", "[]"))) {
                JsonObject o = e.getAsJsonObject();
                JsonObject lesson = store.get("lessons", o.get("lessonId").getAsLong());
                if (lesson == null) {
                    continue;
                }
                if (o.has("lessonName")) {
                    lesson.addProperty("name", o.get("lessonName").getAsString().trim());
                }
                copyPositive(o, "roomId", lesson, "roomId");
                // the app sends the lesson's teacher as an object ({"teacherId": ...})
                if (o.has("teacher") && o.get("teacher").isJsonObject()) {
                    copyPositive(o.getAsJsonObject("teacher"), "teacherId", lesson, "teacherId");
                }
                if (o.has("startTime") && o.get("startTime").getAsLong() > 0 && o.has("endTime")) {
                    lesson.addProperty("startTime", o.get("startTime").getAsLong());
                    lesson.addProperty("endTime", o.get("endTime").getAsLong());
                }
            }
            return Reply.ok();
        });
        // ---- courses and their lessons
        server.route(WEB, "/course/detail.json", call -> {
            JsonObject course = store.get("courses", call.longParam("orgCourseId", -1));
            return course == null ? Reply.error(404, "No such course") : Reply.ok(courseView(course));
        });
        server.route(WEB, "/lesson/getTeacherCourseLessons.json", call -> {
            long courseId = call.longParam("courseId", -1);
            long teacherId = call.longParam("teacherId", -1);
            JsonArray list = new JsonArray();
            List<JsonObject> lessons = lessonsOfCourse(courseId);
            for (JsonObject l : lessons) {
                if (teacherId <= 0 || l.get("teacherId").getAsLong() == teacherId) {
                    list.add(lessonView(l));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject course = store.get("courses", courseId);
            data.addProperty("newLessonId", course == null ? 0 : intOf(course, "newLessonId", 0));
            data.addProperty("firstLessonStartTime", lessons.isEmpty() ? 0 : lessons.get(0).get("startTime").getAsLong());
            data.addProperty("lastLessonStartTime", lessons.isEmpty() ? 0 : lessons.get(lessons.size() - 1).get("startTime").getAsLong());
            return Reply.ok(data);
        });
    }

    /**
     * Classrooms of the campus: one room, adding or editing one (a name and a size above 0), and
     * deleting one, which moves it to the deleted rooms (recycleStatus 1).
     */
    private void registerClassrooms(StandInServer server) {
        server.route(COURSE, "/classroom/delClassRoom.json", call -> {
            JsonObject room = store.get("classrooms", call.longParam("roomId", -1));
            if (room == null || room.get("campusId").getAsLong() != campusId(call)) {
                return Reply.error(404, "No such classroom");
            }
            room.addProperty("recycleStatus", 1);
            room.addProperty("updateTime", System.currentTimeMillis());
            return Reply.ok();
        });
        server.route(COURSE, "/classroom/reuseClassRoom.json", call -> {
            JsonObject room = deletedRoom(call, call.longParam("roomId", -1));
            if (room == null) {
                return Reply.error(404, "No such deleted classroom");
            }
            room.addProperty("recycleStatus", 0);
            room.addProperty("updateTime", System.currentTimeMillis());
            return Reply.ok();
        });
        // Clearing for good removes a deleted room; one that lessons use stays (the app tells so).
        server.route(COURSE, "/classroom/deleteClassRoom.json", call -> {
            JsonObject room = deletedRoom(call, call.longParam("roomId", -1));
            if (room == null) {
                return Reply.error(404, "No such deleted classroom");
            }
            if (classRecord(room) > 0) {
                return Reply.error(409, "Lessons use this classroom");
            }
            store.delete("classrooms", room.get("id").getAsLong());
            return Reply.ok();
        });
        server.route(COURSE, "/classroom/clearAllClassRoom.json", call -> {
            for (JsonObject room : store.where("classrooms", "campusId", campusId(call))) {
                if (room.get("recycleStatus").getAsInt() == 1 && classRecord(room) == 0) {
                    store.delete("classrooms", room.get("id").getAsLong());
                }
            }
            return Reply.ok();
        });
        // Of the campus's deleted rooms: how many, and how many lessons still use (they stay on a clear-all).
        server.route(COURSE, "/classroom/getClassRecordCount.json", call -> {
            int deleted = 0;
            int withRecords = 0;
            for (JsonObject room : store.where("classrooms", "campusId", campusId(call))) {
                if (room.get("recycleStatus").getAsInt() == 1) {
                    deleted++;
                    withRecords += classRecord(room) > 0 ? 1 : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("allDeletedCount", deleted);
            o.addProperty("classRecordCount", withRecords);
            return Reply.ok(o);
        });
        server.route(COURSE, "/classroom/info.json", call -> {
            JsonObject room = store.get("classrooms", call.longParam("roomId", -1));
            return room == null ? Reply.error(404, "No such classroom") : Reply.ok(roomView(room));
        });
        server.route(COURSE, "/classroom/save.json", call -> {
            String name = call.param("roomName", "").trim();
            int size = call.intParam("roomSize", 0);
            if (name.isEmpty() || size <= 0) {
                return Reply.error(400, "A classroom needs a name and a size");
            }
            long id = call.longParam("roomId", 0);
            for (JsonObject other : store.where("classrooms", "campusId", campusId(call))) {
                if (other.get("roomName").getAsString().equals(name) && other.get("id").getAsLong() != id) {
                    return Reply.error(409, "A classroom named " + name + " exists");
                }
            }
            JsonObject room = id > 0 ? store.get("classrooms", id) : new JsonObject();
            if (room == null) {
                return Reply.error(404, "No such classroom");
            }
            room.addProperty("roomName", name);
            room.addProperty("roomSize", size);
            if (id <= 0) {
                room.addProperty("campusId", campusId(call));
                room.addProperty("recycleStatus", 0);
                room.addProperty("arrangedCount", 0);
                room.addProperty("arrangedMinutes", 0);
                room.addProperty("createTime", System.currentTimeMillis());
                store.add("classrooms", room);
                room.addProperty("roomId", room.get("id").getAsLong());
            }
            return Reply.ok(room);
        });
    }

    private JsonObject deletedRoom(StandInServer.Call call, long id) {
        JsonObject room = store.get("classrooms", id);
        return room == null || room.get("campusId").getAsLong() != campusId(call)
                || room.get("recycleStatus").getAsInt() != 1 ? null : room;
    }

    /** A room's class records: the stored lessons held in it. */
    static int classRecord(JsonObject room) {
        return Store.get().where("lessons", "roomId", room.get("id").getAsLong()).size();
    }

    /** A room as the app reads it, with its class records counted. */
    static JsonObject roomView(JsonObject room) {
        JsonObject o = room.deepCopy();
        o.addProperty("classRecord", classRecord(room));
        return o;
    }

    /** Lessons: one lesson's detail, one student's lesson, a student's audition with its remark. */
    private void registerLessons(StandInServer server) {
        String l = "/course/lesson";
        server.route(SCHOOL, l + "/detail", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("id", -1));
            return lesson == null ? Reply.error(404, "No such lesson") : Reply.ok(lessonDetail(call, lesson));
        });
        server.route(SCHOOL, l + "/student/lessonDetailForApp", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            long sid = call.longParam("studentUserId", -1);
            if (lesson == null) {
                return Reply.error(404, "No such lesson");
            }
            JsonObject course = store.get("courses", lesson.get("courseId").getAsLong());
            JsonObject o = new JsonObject();
            o.addProperty("id", lesson.get("id").getAsLong());
            o.addProperty("name", lesson.get("name").getAsString());
            o.addProperty("className", course.get("name").getAsString());
            o.addProperty("classId", course.get("id").getAsLong());
            o.addProperty("lessonType", course.get("courseType").getAsInt());
            o.addProperty("number", lesson.get("index").getAsInt());
            o.addProperty("startTime", lesson.get("startTime").getAsLong());
            o.addProperty("endTime", lesson.get("endTime").getAsLong());
            JsonObject sign = signOf(lesson.get("id").getAsLong(), sid);
            o.addProperty("signInStatus", sign == null ? 0 : sign.get("status").getAsInt());
            o.addProperty("signinFlag", sign == null ? 0 : 1);
            o.addProperty("signinRemark", sign == null ? "" : sign.get("remark").getAsString());
            o.add("comment", commentDetail(lesson, sid));
            // One lesson's worth of the course price is used when the student attended.
            boolean used = sign != null && sign.get("status").getAsInt() == 1;
            o.addProperty("consumeAmount", used ? course.get("price").getAsLong() : 0);
            o.add("orders", new JsonArray());
            return Reply.ok(o);
        });
        server.route(SCHOOL, l + "/timeTable", call -> {
            // The week's lessons of the campus, by course type (classType), teacher, room and
            // the class name typed; -1 or nothing is no filter.
            int type = call.intParam("classType", -1);
            long teacher = call.longParam("teacherUserId", -1);
            long room = call.longParam("roomId", -1);
            String name = call.param("className", "");
            JsonArray list = new JsonArray();
            for (JsonObject lesson : lessonsBetween(call, call.longParam("startTime", 0), call.longParam("endTime", Long.MAX_VALUE))) {
                JsonObject course = store.get("courses", lesson.get("courseId").getAsLong());
                if (type > 0 && course.get("courseType").getAsInt() != type
                        || teacher > 0 && lesson.get("teacherId").getAsLong() != teacher
                        || room > 0 && lesson.get("roomId").getAsLong() != room
                        || !course.get("name").getAsString().contains(name)) {
                    continue;
                }
                JsonObject o = lessonView(lesson);
                JsonArray teachers = new JsonArray();
                teachers.add(userOf("teachers", lesson.get("teacherId").getAsLong()));
                o.add("teachers", teachers);
                o.add("tutors", new JsonArray());
                o.addProperty("userNumber", lesson.getAsJsonArray("studentIds").size());
                list.add(o);
            }
            return Reply.ok(list);
        });
        server.route(SCHOOL, l + "/saveOrUpdateAudition", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            if (lesson == null) {
                return Reply.error(404, "No such lesson");
            }
            lesson.addProperty("auditorId", call.longParam("userId", 0));
            lesson.addProperty("remark", call.param("remark", ""));
            return Reply.ok();
        });
    }

    /** The lesson with its students, teacher, room and attendance. */
    JsonObject lessonDetail(StandInServer.Call call, JsonObject lesson) {
        JsonObject course = store.get("courses", lesson.get("courseId").getAsLong());
        JsonObject o = new JsonObject();
        long id = lesson.get("id").getAsLong();
        o.addProperty("id", id);
        o.addProperty("name", lesson.get("name").getAsString());
        o.addProperty("number", lesson.get("index").getAsInt());
        o.addProperty("classId", course.get("id").getAsLong());
        o.addProperty("className", course.get("name").getAsString());
        o.addProperty("courseType", course.get("courseType").getAsInt());
        o.addProperty("courseFinish", course.get("finishStatus").getAsInt());
        JsonArray students = new JsonArray();
        int attended = 0;
        for (long sid : longs(lesson.getAsJsonArray("studentIds"))) {
            JsonObject st = userOf("students", sid);
            st.addProperty("campusId", course.get("campusId").getAsLong());
            students.add(st);
            JsonObject sign = signOf(id, sid);
            attended += sign != null && sign.get("status").getAsInt() == 1 ? 1 : 0;
        }
        o.add("students", students);
        o.addProperty("studentCount", students.size());
        o.addProperty("attendStudentCount", attended);
        o.addProperty("normalAttendCount", attended);
        o.addProperty("tempAttendCount", 0);
        JsonObject room = store.get("classrooms", lesson.get("roomId").getAsLong());
        o.add("roomInfo", room == null ? new JsonObject() : room.deepCopy());
        o.addProperty("startTime", lesson.get("startTime").getAsLong());
        o.addProperty("endTime", lesson.get("endTime").getAsLong());
        o.addProperty("financeLock", 0);
        o.addProperty("editable", 1);
        o.addProperty("signable", 1);
        o.addProperty("commentable", 1);
        o.addProperty("campusId", course.get("campusId").getAsLong());
        o.addProperty("campusName", fieldOf("campuses", course.get("campusId").getAsLong(), "name"));
        o.addProperty("remark", lesson.has("remark") ? lesson.get("remark").getAsString() : "");
        JsonArray teachers = new JsonArray();
        teachers.add(userOf("teachers", lesson.get("teacherId").getAsLong()));
        o.add("teachers", teachers);
        o.add("tutors", new JsonArray());
        if (lesson.has("auditorId")) {
            o.add("auditor", userOf("students", lesson.get("auditorId").getAsLong()));
        }
        return o;
    }

    /**
     * Lesson comments (ratings): teachers rate students (role 1), students rate lessons (role 2).
     * Scores are kept and sent in hundredths of a star, as the app's rating view reads them (500
     * is five stars); averages are on that scale too.
     */
    private void registerComments(StandInServer server) {
        String c = "/user/lessonComment";
        server.route(SCHOOL, c + "/listLesson", call -> {
            JsonObject course = store.get("courses", call.longParam("id", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", course.get("id").getAsLong());
            info.addProperty("name", course.get("name").getAsString());
            info.addProperty("type", course.get("courseType").getAsInt());
            JsonArray lessons = new JsonArray();
            for (JsonObject l : lessonsOfCourse(course.get("id").getAsLong())) {
                JsonObject o = new JsonObject();
                o.add("lessonInfo", lessonInfo(l));
                JsonObject room = new JsonObject();
                room.addProperty("id", l.get("roomId").getAsLong());
                room.addProperty("name", fieldOf("classrooms", l.get("roomId").getAsLong(), "roomName"));
                o.add("roomInfo", room);
                o.addProperty("studentCount", l.getAsJsonArray("studentIds").size());
                o.addProperty("studentCommentedCount", commented(l, 2));
                o.addProperty("teacherCommentedCount", commented(l, 1));
                JsonArray scores = new JsonArray();
                for (JsonObject cm : store.where("comments", "lessonId", l.get("id").getAsLong())) {
                    if (cm.get("role").getAsInt() == 2) {
                        JsonObject sc = userOf("teachers", l.get("teacherId").getAsLong());
                        sc.addProperty("score", cm.get("score").getAsInt());
                        scores.add(sc);
                    }
                }
                o.add("teacherScores", scores);
                lessons.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("courseInfo", info);
            data.add("lessons", lessons);
            return Reply.ok(data);
        });
        server.route(SCHOOL, c + "/lessonStudents", call -> {
            // type -1 every student, 0 those who have not rated the lesson, 1 those not yet rated.
            JsonObject lesson = store.get("lessons", call.longParam("id", -1));
            if (lesson == null) {
                return Reply.error(404, "No such lesson");
            }
            int type = call.intParam("type", -1);
            String key = call.param("keyword", "");
            JsonArray students = new JsonArray();
            int score = 0;
            int scored = 0;
            int studentNot = 0;
            int teacherNot = 0;
            for (long sid : longs(lesson.getAsJsonArray("studentIds"))) {
                JsonObject teacherComment = commentOf(lesson, sid, 1);
                JsonObject studentComment = commentOf(lesson, sid, 2);
                studentNot += studentComment == null ? 1 : 0;
                teacherNot += teacherComment == null ? 1 : 0;
                if (teacherComment != null && teacherComment.get("score").getAsInt() > 0) {
                    score += teacherComment.get("score").getAsInt();
                    scored++;
                }
                if (type == 0 && studentComment != null || type == 1 && teacherComment != null || !name(sid).contains(key)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("student", userOf("students", sid));
                o.addProperty("teacherCommentFlag", teacherComment == null ? 0 : 1);
                o.addProperty("studentCommentFlag", studentComment == null ? 0 : 1);
                JsonObject sign = signOf(lesson.get("id").getAsLong(), sid);
                o.addProperty("signStatus", sign == null ? 0 : sign.get("status").getAsInt());
                o.addProperty("notifyTimes", 0);
                students.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", lesson.getAsJsonArray("studentIds").size());
            data.addProperty("aveScore", scored == 0 ? 0 : score / scored);
            data.addProperty("studentNotCommentCount", studentNot);
            data.addProperty("teacherNotCommentCount", teacherNot);
            data.add("students", students);
            return Reply.ok(data);
        });
        server.route(SCHOOL, c + "/detail", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            return lesson == null ? Reply.error(404, "No such lesson") : Reply.ok(commentDetail(lesson, call.longParam("studentUserId", -1)));
        });
        server.route(SCHOOL, c + "/teacher/save", call -> {
            // A teacher's comment on a student: id 0 adds one, another id edits it. Text is required.
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            if (lesson == null) {
                return Reply.error(404, "No such lesson");
            }
            String content = call.param("content", "");
            if (content.isEmpty() || content.equals("[]")) {
                return Reply.error(400, "Write a comment first");
            }
            JsonObject cm = store.get("comments", call.longParam("id", 0));
            if (cm == null) {
                cm = new JsonObject();
                cm.addProperty("lessonId", lesson.get("id").getAsLong());
                cm.addProperty("studentId", call.longParam("userId", -1));
                cm.addProperty("teacherId", lesson.get("teacherId").getAsLong());
                cm.addProperty("role", 1);
                cm.addProperty("score", 0);
                cm.addProperty("createTime", System.currentTimeMillis());
                cm.add("replies", new JsonArray());
                store.add("comments", cm);
            }
            cm.addProperty("content", content);
            cm.addProperty("score", call.intParam("score", cm.get("score").getAsInt()));
            cm.addProperty("updateTime", System.currentTimeMillis());
            return Reply.ok(commentView(cm));
        });
        server.route(SCHOOL, c + "/reply", call -> {
            JsonObject cm = store.get("comments", call.longParam("replyCommentId", -1));
            if (cm == null) {
                return Reply.error(404, "No such comment");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", cm.getAsJsonArray("replies").size() + 1);
            r.addProperty("content", call.param("content", ""));
            r.addProperty("role", 1);
            r.addProperty("name", fieldOf("teachers", cm.get("teacherId").getAsLong(), "name"));
            r.addProperty("createTime", System.currentTimeMillis());
            cm.getAsJsonArray("replies").add(r);
            return Reply.ok(r);
        });
        server.route(SCHOOL, c + "/noticeStudent", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            if (lesson == null) {
                return Reply.error(404, "No such lesson");
            }
            for (long sid : ids(call.param("userIds", ""))) {
                JsonObject n = new JsonObject();
                n.addProperty("lessonId", lesson.get("id").getAsLong());
                n.addProperty("studentId", sid);
                store.add("commentNotices", n);
            }
            return Reply.ok();
        });
        server.route(SCHOOL, c + "/listScoreRecord", call -> Reply.ok(new JsonArray()));
        // ---- the comment home: figures, tendency, classes' comment status, classes waiting
        server.route(SCHOOL, c + "/overview/statistics", call -> {
            int lessonsStudents = 0;
            int studentComments = 0;
            int teacherComments = 0;
            int score = 0;
            for (JsonObject l : pastLessons(call)) {
                lessonsStudents += l.getAsJsonArray("studentIds").size();
                for (JsonObject cm : store.where("comments", "lessonId", l.get("id").getAsLong())) {
                    if (cm.get("role").getAsInt() == 2) {
                        studentComments++;
                        score += cm.get("score").getAsInt();
                    } else {
                        teacherComments++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("score", figure(studentComments == 0 ? 0 : score / studentComments));
            data.add("studentCommentCount", figure(studentComments));
            data.add("studentCommentRatio", figure(lessonsStudents == 0 ? 0 : studentComments * 100 / lessonsStudents));
            data.add("teacherCommentCount", figure(teacherComments));
            data.add("teacherCommentRatio", figure(lessonsStudents == 0 ? 0 : teacherComments * 100 / lessonsStudents));
            data.addProperty("showComparisonFlag", 0);
            data.add("comparison", figure(0));
            return Reply.ok(data);
        });
        server.route(SCHOOL, c + "/overview/tendency", call -> {
            // The last five weeks (dateType 0) or seven days: students' comments (tendencyType 1)
            // or their average score (otherwise) in each.
            boolean weeks = call.intParam("dateType", 0) == 0;
            boolean counts = call.intParam("tendencyType", 1) == 1;
            JsonArray list = new JsonArray();
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(today() + DAY);
            for (int i = 0; i < (weeks ? 5 : 7); i++) {
                Calendar start = (Calendar) end.clone();
                start.add(Calendar.DAY_OF_MONTH, weeks ? -7 : -1);
                int n = 0;
                int score = 0;
                for (JsonObject cm : store.list("comments")) {
                    long t = cm.get("createTime").getAsLong();
                    if (cm.get("role").getAsInt() == 2 && t >= start.getTimeInMillis() && t < end.getTimeInMillis()
                            && ofCampus(call, cm)) {
                        n++;
                        score += cm.get("score").getAsInt();
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("value", counts ? n : n == 0 ? 0 : score / n);
                o.addProperty("startTime", start.getTimeInMillis());
                o.addProperty("endTime", end.getTimeInMillis() - 1);
                list.add(o);
                end = start;
            }
            JsonArray ordered = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                ordered.add(list.get(i));
            }
            return Reply.ok(ordered);
        });
        server.route(SCHOOL, c + "/overview/classComment", call -> {
            long start = call.longParam("startTime", 0);
            long end = call.longParam("endTime", Long.MAX_VALUE);
            String key = call.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject course : coursesOf(call)) {
                int students = 0;
                int studentComments = 0;
                int teacherComments = 0;
                int score = 0;
                long recent = 0;
                for (JsonObject l : lessonsOfCourse(course.get("id").getAsLong())) {
                    long t = l.get("startTime").getAsLong();
                    if (t < start || t > end) {
                        continue;
                    }
                    recent = l.get("id").getAsLong();
                    students += l.getAsJsonArray("studentIds").size();
                    studentComments += commented(l, 2);
                    teacherComments += commented(l, 1);
                    for (JsonObject cm : store.where("comments", "lessonId", l.get("id").getAsLong())) {
                        score += cm.get("role").getAsInt() == 2 ? cm.get("score").getAsInt() : 0;
                    }
                }
                if (recent == 0 || !course.get("name").getAsString().contains(key)) {
                    continue;
                }
                JsonObject o = classRow(course);
                o.addProperty("studentCommentRatio", students == 0 ? 0 : studentComments * 100 / students);
                o.addProperty("teacherCommentRatio", students == 0 ? 0 : teacherComments * 100 / students);
                o.addProperty("score", studentComments == 0 ? 0 : score / studentComments);
                o.addProperty("scoreChange", 0);
                o.addProperty("recentLessonId", recent);
                rows.add(o);
            }
            return page(rows, call);
        });
        server.route(SCHOOL, c + "/overview/listWaitRateClass", call -> {
            String key = call.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject course : coursesOf(call)) {
                int waiting = waitingLessons(course).size();
                if (waiting > 0 && course.get("name").getAsString().contains(key)) {
                    JsonObject o = classRow(course);
                    o.addProperty("studentCount", course.getAsJsonArray("studentIds").size());
                    o.addProperty("lessonCount", waiting);
                    rows.add(o);
                }
            }
            return page(rows, call);
        });
        server.route(SCHOOL, c + "/overview/listWaitRateLesson", call -> {
            JsonObject course = store.get("courses", call.longParam("id", -1));
            JsonArray list = new JsonArray();
            if (course != null) {
                for (JsonObject l : waitingLessons(course)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("lessonId", l.get("id").getAsLong());
                    o.addProperty("classId", course.get("id").getAsLong());
                    o.addProperty("index", l.get("index").getAsInt());
                    o.addProperty("startTime", l.get("startTime").getAsLong());
                    o.addProperty("endTime", l.get("endTime").getAsLong());
                    o.addProperty("leftCount", l.getAsJsonArray("studentIds").size() - commented(l, 1));
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });
        // ---- comment records: every comment, filtered by student, teacher, role, time, score
        server.route(SCHOOL, c + "/page", call -> page(records(call), call));
        server.route(SCHOOL, c + "/search", call -> page(records(call), call));
        server.route(SCHOOL, c + "/commentStatistics", call -> {
            List<JsonObject> rows = records(call);
            int score = 0;
            for (JsonObject r : rows) {
                score += r.get("score").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            data.addProperty("averageScore", rows.isEmpty() ? 0 : score / rows.size());
            return Reply.ok(data);
        });
    }

    /** The campus's lessons that have begun. */
    List<JsonObject> pastLessons(StandInServer.Call call) {
        return lessonsBetween(call, 0, System.currentTimeMillis());
    }

    boolean ofCampus(StandInServer.Call call, JsonObject comment) {
        JsonObject l = store.get("lessons", comment.get("lessonId").getAsLong());
        return l != null && fieldOf("courses", l.get("courseId").getAsLong(), "campusId").equals(String.valueOf(campusId(call)));
    }

    static JsonObject figure(int value) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("status", 0);
        return o;
    }

    /** A class (course) row of the comment home: id, name, teachers. */
    JsonObject classRow(JsonObject course) {
        JsonObject o = new JsonObject();
        o.addProperty("id", course.get("id").getAsLong());
        o.addProperty("name", course.get("name").getAsString());
        JsonArray teachers = new JsonArray();
        for (long t : longs(course.getAsJsonArray("teacherIds"))) {
            teachers.add(userOf("teachers", t));
        }
        o.add("teachers", teachers);
        return o;
    }

    /** The course's lessons that have ended with a student the teacher has not rated. */
    List<JsonObject> waitingLessons(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : lessonsOfCourse(course.get("id").getAsLong())) {
            if (l.get("endTime").getAsLong() < System.currentTimeMillis()
                    && commented(l, 1) < l.getAsJsonArray("studentIds").size()) {
                out.add(l);
            }
        }
        return out;
    }

    /** One page (pageNo / pageSize) of rows, sent as a plain list. */
    static Reply page(List<JsonObject> rows, StandInServer.Call call) {
        int pageNo = Math.max(1, call.intParam("pageNo", call.intParam("pageNum", 1)));
        int size = call.intParam("pageSize", 20);
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++) {
            out.add(rows.get(i));
        }
        return Reply.ok(out);
    }

    /**
     * The campus's comments as records, newest first. roleType 0 teachers' / 2 students';
     * timeType 0 last 7 days, 1 last 30, 2 this month, 3 last month; scoreType 1 good (4-5
     * stars), 2 fair (3-3.5), 3 poor (below 3); keyword matches the student, class or text.
     */
    List<JsonObject> records(StandInServer.Call call) {
        int role = call.intParam("roleType", -1);
        int time = call.intParam("timeType", -1);
        int scoreType = call.intParam("scoreType", -1);
        long student = call.longParam("studentUserId", -1);
        long teacher = call.longParam("teacherUserId", -1);
        String key = call.param("keyword", "");
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(today());
        month.set(Calendar.DAY_OF_MONTH, 1);
        long from = time == 0 ? today() - 6 * DAY : time == 1 ? today() - 29 * DAY : 0;
        long to = Long.MAX_VALUE;
        if (time == 2) {
            from = month.getTimeInMillis();
        } else if (time == 3) {
            to = month.getTimeInMillis();
            month.add(Calendar.MONTH, -1);
            from = month.getTimeInMillis();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cm : store.list("comments")) {
            int r = cm.get("role").getAsInt();
            int sc = cm.get("score").getAsInt();
            long t = cm.get("createTime").getAsLong();
            JsonObject l = store.get("lessons", cm.get("lessonId").getAsLong());
            if (!ofCampus(call, cm) || role == 0 && r != 1 || role == 2 && r != 2 || t < from || t >= to
                    || scoreType == 1 && sc < 400 || scoreType == 2 && (sc < 300 || sc >= 400) || scoreType == 3 && sc >= 300
                    || student > 0 && cm.get("studentId").getAsLong() != student
                    || teacher > 0 && cm.get("teacherId").getAsLong() != teacher) {
                continue;
            }
            String className = fieldOf("courses", l.get("courseId").getAsLong(), "name");
            if (!(name(cm.get("studentId").getAsLong()) + className + cm.get("content").getAsString()).contains(key)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", cm.get("id").getAsLong());
            o.add("comment", commentView(cm));
            o.addProperty("classId", l.get("courseId").getAsLong());
            o.addProperty("className", className);
            o.addProperty("lessonId", l.get("id").getAsLong());
            o.addProperty("lessonIndex", l.get("index").getAsInt());
            o.addProperty("score", sc);
            o.addProperty("scoreFlag", sc > 0 ? 1 : 0);
            o.addProperty("replyCount", cm.getAsJsonArray("replies").size());
            o.addProperty("replyFlag", cm.getAsJsonArray("replies").size() > 0 ? 1 : 0);
            boolean fromStudent = r == 2;
            o.add("fromUser", fromStudent ? userOf("students", cm.get("studentId").getAsLong()) : userOf("teachers", cm.get("teacherId").getAsLong()));
            o.add("toUser", fromStudent ? userOf("teachers", cm.get("teacherId").getAsLong()) : userOf("students", cm.get("studentId").getAsLong()));
            rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(b.getAsJsonObject("comment").get("createTime").getAsLong(),
                a.getAsJsonObject("comment").get("createTime").getAsLong()));
        return rows;
    }

    /** A student's comments in a lesson with the lesson, teacher and sign-in. */
    JsonObject commentDetail(JsonObject lesson, long sid) {
        JsonObject course = store.get("courses", lesson.get("courseId").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("courseType", course.get("courseType").getAsInt());
        JsonObject sign = signOf(lesson.get("id").getAsLong(), sid);
        data.addProperty("signStatus", sign == null ? 0 : sign.get("status").getAsInt());
        // The teacher may comment on a student of the lesson.
        data.addProperty("commentFlag", longs(lesson.getAsJsonArray("studentIds")).contains(sid) ? 1 : 0);
        data.add("student", userOf("students", sid));
        data.add("teacher", userOf("teachers", lesson.get("teacherId").getAsLong()));
        data.add("lessonInfo", lessonInfo(lesson));
        JsonArray comments = new JsonArray();
        for (JsonObject cm : store.where("comments", "lessonId", lesson.get("id").getAsLong())) {
            if (cm.get("studentId").getAsLong() == sid) {
                comments.add(commentView(cm));
            }
        }
        data.add("comments", comments);
        data.add("teacherScores", new JsonArray());
        data.add("scoreUpdateRecords", new JsonArray());
        return data;
    }

    JsonObject lessonInfo(JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("index", l.get("index").getAsInt());
        o.addProperty("lessonId", l.get("id").getAsLong());
        o.addProperty("lessonName", l.get("name").getAsString());
        o.addProperty("className", fieldOf("courses", l.get("courseId").getAsLong(), "name"));
        o.addProperty("startTime", l.get("startTime").getAsLong());
        o.addProperty("endTime", l.get("endTime").getAsLong());
        return o;
    }

    /** A student or teacher as the comment models read one. */
    JsonObject userOf(String collection, long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("userId", id);
        o.addProperty("name", fieldOf(collection, id, "name"));
        o.addProperty("avatar", "");
        o.addProperty("mobile", fieldOf(collection, id, "mobile"));
        o.addProperty("initial", fieldOf(collection, id, "initial"));
        o.addProperty("weChatBindFlag", 1);
        o.addProperty("role", collection.equals("students") ? 2 : 1);
        return o;
    }

    JsonObject commentOf(JsonObject lesson, long studentId, int role) {
        for (JsonObject cm : store.where("comments", "lessonId", lesson.get("id").getAsLong())) {
            if (cm.get("studentId").getAsLong() == studentId && cm.get("role").getAsInt() == role) {
                return cm;
            }
        }
        return null;
    }

    int commented(JsonObject lesson, int role) {
        int n = 0;
        for (long sid : longs(lesson.getAsJsonArray("studentIds"))) {
            n += commentOf(lesson, sid, role) == null ? 0 : 1;
        }
        return n;
    }

    JsonObject commentView(JsonObject cm) {
        JsonObject o = new JsonObject();
        o.addProperty("id", cm.get("id").getAsLong());
        o.addProperty("role", cm.get("role").getAsInt());
        o.addProperty("editFlag", cm.get("role").getAsInt() == 1 ? 1 : 0);
        o.add("student", userOf("students", cm.get("studentId").getAsLong()));
        o.add("teacher", userOf("teachers", cm.get("teacherId").getAsLong()));
        o.addProperty("content", cm.get("content").getAsString());
        o.addProperty("score", cm.get("score").getAsInt());
        o.addProperty("scoreFlag", cm.get("score").getAsInt() > 0 ? 1 : 0);
        o.addProperty("createTime", cm.get("createTime").getAsLong());
        o.addProperty("updateTime", cm.has("updateTime") ? cm.get("updateTime").getAsLong() : cm.get("createTime").getAsLong());
        o.add("commentReplyList", cm.getAsJsonArray("replies"));
        return o;
    }

    // ------------------------------------------------------------------ records

    /** Sets each seeded lesson's startTime/endTime from its day offset and start time. */
    private void placeLessons() {
        long today = today();
        for (JsonObject l : store.list("lessons")) {
            if (!l.has("startTime") && l.has("day")) {
                String[] hm = l.get("start").getAsString().split(":");
                long start = today + l.get("day").getAsLong() * DAY + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
                l.addProperty("startTime", start);
                l.addProperty("endTime", start + l.get("minutes").getAsLong() * 60000L);
            }
        }
        for (JsonObject cm : store.list("comments")) {
            if (cm.get("createTime").getAsLong() == 0) {
                JsonObject l = store.get("lessons", cm.get("lessonId").getAsLong());
                cm.addProperty("createTime", l == null ? today : l.get("endTime").getAsLong());
            }
        }
        for (JsonObject s : store.list("signIns")) {
            if (s.get("time").getAsLong() == 0) {
                JsonObject l = store.get("lessons", s.get("lessonId").getAsLong());
                s.addProperty("time", l == null ? today : l.get("startTime").getAsLong());
            }
        }
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    long campusId(StandInServer.Call call) {
        return account.campusOf(call).get("id").getAsLong();
    }

    List<JsonObject> coursesOf(StandInServer.Call call) {
        return store.where("courses", "campusId", campusId(call));
    }

    /** The campus's lessons starting in [start, end], earliest first. */
    List<JsonObject> lessonsBetween(StandInServer.Call call, long start, long end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject course : coursesOf(call)) {
            for (JsonObject l : lessonsOfCourse(course.get("id").getAsLong())) {
                long t = l.get("startTime").getAsLong();
                if (t >= start && t <= end) {
                    out.add(l);
                }
            }
        }
        out.sort(Comparator.comparingLong(l -> l.get("startTime").getAsLong()));
        return out;
    }

    List<JsonObject> lessonsOfCourse(long courseId) {
        List<JsonObject> out = store.where("lessons", "courseId", courseId);
        out.sort(Comparator.comparingLong(l -> l.get("startTime").getAsLong()));
        return out;
    }

    JsonObject addLesson(JsonObject course, long start, int minutes) {
        JsonObject l = new JsonObject();
        long courseId = course.get("id").getAsLong();
        l.addProperty("courseId", courseId);
        l.addProperty("index", lessonsOfCourse(courseId).size() + 1);
        l.addProperty("name", "");
        l.addProperty("startTime", start);
        l.addProperty("endTime", start + minutes * 60000L);
        l.addProperty("roomId", first(course.getAsJsonArray("roomIds")));
        l.addProperty("teacherId", first(course.getAsJsonArray("teacherIds")));
        l.add("studentIds", course.getAsJsonArray("studentIds").deepCopy());
        store.add("lessons", l);
        // the class's lesson list scrolls to the lesson made last
        course.addProperty("newLessonId", l.get("id").getAsLong());
        return l;
    }

    JsonObject signOf(long lessonId, long studentId) {
        for (JsonObject s : store.where("signIns", "lessonId", lessonId)) {
            if (s.get("studentId").getAsLong() == studentId) {
                return s;
            }
        }
        return null;
    }

    /** Status 0 takes the sign-in back; 1 attended, 2 leave, 3 missed. */
    void setSign(long lessonId, long studentId, int status, String remark) {
        JsonObject s = signOf(lessonId, studentId);
        if (status == 0) {
            if (s != null) {
                store.delete("signIns", s.get("id").getAsLong());
            }
            return;
        }
        if (s == null) {
            s = new JsonObject();
            s.addProperty("lessonId", lessonId);
            s.addProperty("studentId", studentId);
            store.add("signIns", s);
        }
        s.addProperty("status", status);
        s.addProperty("remark", remark == null ? "" : remark);
        s.addProperty("time", System.currentTimeMillis());
    }

    /**
     * Signs the students in the lesson. A student no longer in the lesson comes back in
     * failedStudentList; marking present a student who has used all the course's lessons needs
     * the user's confirmation first.
     */
    Reply sign(JsonObject lesson, List<Long> studentIds, int status, String remark, boolean confirmed) {
        long lessonId = lesson.get("id").getAsLong();
        List<Long> inLesson = longs(lesson.getAsJsonArray("studentIds"));
        JsonObject course = store.get("courses", lesson.get("courseId").getAsLong());
        if (status == 1 && !confirmed) {
            for (long sid : studentIds) {
                JsonObject s = signOf(lessonId, sid);
                if (inLesson.contains(sid) && (s == null || s.get("status").getAsInt() != 1)
                        && attended(course, sid) >= course.get("lessonCount").getAsInt()) {
                    return Reply.error(NO_LESSONS_LEFT, name(sid) + " has used all " + course.get("lessonCount").getAsInt()
                            + " lessons of " + course.get("name").getAsString() + ". Sign in anyway?");
                }
            }
        }
        JsonArray failed = new JsonArray();
        for (long sid : studentIds) {
            if (inLesson.contains(sid)) {
                setSign(lessonId, sid, status, remark);
            } else {
                JsonObject v = studentView(sid, lesson);
                v.addProperty("status", 1);
                failed.add(v);
            }
        }
        return Reply.ok(result(failed));
    }

    /** How many lessons of the course the student attended. */
    int attended(JsonObject course, long studentId) {
        int n = 0;
        for (JsonObject l : lessonsOfCourse(course.get("id").getAsLong())) {
            JsonObject s = signOf(l.get("id").getAsLong(), studentId);
            if (s != null && s.get("status").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    static JsonObject result(JsonArray failed) {
        JsonObject data = new JsonObject();
        data.add("failedStudentList", failed);
        return data;
    }

    JsonArray studentsOf(JsonObject lesson) {
        JsonArray students = new JsonArray();
        for (long sid : longs(lesson.getAsJsonArray("studentIds"))) {
            students.add(studentView(sid, lesson));
        }
        return students;
    }

    // ------------------------------------------------------------------ views

    static final String[] STATUS = {"Not signed", "Present", "Leave", "Absent"};
    static final String[] LESSON_STATUS = {"Not started", "Signing", "Not signed", "Signed"};

    String name(long studentId) {
        JsonObject s = store.get("students", studentId);
        return s == null ? "" : s.get("name").getAsString();
    }

    /** A student as the ERP models read one, with the sign-in in the lesson when one is given. */
    JsonObject studentView(long studentId, JsonObject lesson) {
        JsonObject s = store.get("students", studentId);
        JsonObject v = new JsonObject();
        v.addProperty("studentId", studentId);
        v.addProperty("userId", studentId);
        v.addProperty("id", studentId);
        v.addProperty("name", s == null ? "" : s.get("name").getAsString());
        v.addProperty("studentName", s == null ? "" : s.get("name").getAsString());
        v.addProperty("mobile", s == null ? "" : s.get("mobile").getAsString());
        v.addProperty("avatarUrl", "");
        v.addProperty("avatar", "");
        v.addProperty("initial", s == null ? "" : s.get("initial").getAsString());
        v.addProperty("pinyin", s == null ? "" : s.get("pinyin").getAsString());
        v.addProperty("pinyinName", s == null ? "" : s.get("pinyin").getAsString());
        v.addProperty("status", 0);
        if (lesson != null) {
            JsonObject sign = signOf(lesson.get("id").getAsLong(), studentId);
            int status = sign == null ? 0 : sign.get("status").getAsInt();
            v.addProperty("signStatus", status);
            v.addProperty("signStatusStr", STATUS[status]);
            v.addProperty("signRemark", sign == null ? "" : sign.get("remark").getAsString());
            v.addProperty("signInTime", sign == null ? 0 : sign.get("time").getAsLong());
        }
        return v;
    }

    /** A lesson with its course, teacher, room and sign-in counts under the names the models read. */
    JsonObject lessonView(JsonObject l) {
        JsonObject course = store.get("courses", l.get("courseId").getAsLong());
        long start = l.get("startTime").getAsLong();
        long end = l.get("endTime").getAsLong();
        List<Long> students = longs(l.getAsJsonArray("studentIds"));
        int signed = 0;
        int present = 0;
        for (long sid : students) {
            JsonObject s = signOf(l.get("id").getAsLong(), sid);
            if (s != null) {
                signed++;
                present += s.get("status").getAsInt() == 1 ? 1 : 0;
            }
        }
        long now = System.currentTimeMillis();
        int lessonStatus = start > now ? 0 : signed == students.size() ? 3 : signed > 0 ? 1 : 2;
        JsonObject v = new JsonObject();
        v.addProperty("lessonId", l.get("id").getAsLong());
        v.addProperty("id", l.get("id").getAsLong());
        v.addProperty("courseId", course.get("id").getAsLong());
        v.addProperty("orgCourseId", course.get("id").getAsLong());
        v.addProperty("courseName", course.get("name").getAsString());
        v.addProperty("courseType", course.get("courseType").getAsInt());
        v.addProperty("courseColor", course.get("color").getAsString());
        v.addProperty("courseFinish", course.get("finishStatus").getAsInt());
        v.addProperty("index", l.get("index").getAsInt());
        v.addProperty("lessonName", l.get("name").getAsString());
        v.addProperty("startTime", start);
        v.addProperty("endTime", end);
        v.addProperty("lessonStartTime", start);
        v.addProperty("lessonEndTime", end);
        v.addProperty("beginTimeStr", hm(start));
        v.addProperty("endTimeStr", hm(end));
        v.addProperty("lessonStartTimeStr", hm(start));
        v.addProperty("lessonEndTimeStr", hm(end));
        v.addProperty("date", date(start));
        v.addProperty("dayStr", date(start));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        v.addProperty("week", c.get(Calendar.DAY_OF_WEEK));
        v.addProperty("weekDay", new SimpleDateFormat("EEE").format(new Date(start)));
        long teacherId = l.get("teacherId").getAsLong();
        v.addProperty("teacherId", teacherId);
        v.addProperty("teacherName", fieldOf("teachers", teacherId, "name"));
        long roomId = l.get("roomId").getAsLong();
        v.addProperty("roomId", roomId);
        v.addProperty("roomName", fieldOf("classrooms", roomId, "roomName"));
        v.addProperty("studentCount", students.size());
        v.addProperty("signCount", present);
        v.addProperty("totalSignCount", signed);
        v.addProperty("isOver", end < now ? 1 : 0);
        v.addProperty("signStatus", lessonStatus);
        v.addProperty("signStatusStr", LESSON_STATUS[lessonStatus]);
        int comments = store.where("comments", "lessonId", l.get("id").getAsLong()).size();
        int commentStatus = start > now ? 0 : comments >= students.size() && !students.isEmpty() ? 2 : 1;
        v.addProperty("commentStatus", commentStatus);
        v.addProperty("commentStr", comments + "/" + students.size());
        v.addProperty("financeLock", 0);
        v.addProperty("financeLockDate", -1);
        v.addProperty("editable", 1);
        v.addProperty("signable", 1);
        v.addProperty("commentable", 1);
        return v;
    }

    /** A course with its teachers, rooms, students and lesson counts. */
    JsonObject courseView(JsonObject course) {
        long id = course.get("id").getAsLong();
        List<JsonObject> lessons = lessonsOfCourse(id);
        long now = System.currentTimeMillis();
        int finished = 0;
        int minutes = 0;
        int finishedMinutes = 0;
        for (JsonObject l : lessons) {
            int m = (int) ((l.get("endTime").getAsLong() - l.get("startTime").getAsLong()) / 60000);
            minutes += m;
            if (l.get("endTime").getAsLong() < now) {
                finished++;
                finishedMinutes += m;
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("orgCourseId", id);
        v.addProperty("courseId", id);
        v.addProperty("id", id);
        v.addProperty("orgCourseNumber", id);
        v.addProperty("courseName", course.get("name").getAsString());
        v.addProperty("name", course.get("name").getAsString());
        v.addProperty("courseType", course.get("courseType").getAsInt());
        v.addProperty("coverUrl", "");
        v.addProperty("courseUrl", "");
        v.addProperty("color", course.get("color").getAsString());
        v.addProperty("chargeUnit", course.get("chargeUnit").getAsInt());
        v.addProperty("chargeType", 1);
        v.addProperty("price", course.get("price").getAsLong() / 100.0);
        v.addProperty("maxStudent", course.get("maxStudent").getAsInt());
        v.addProperty("lessonCount", lessons.size());
        v.addProperty("courseCount", lessons.size());
        v.addProperty("freq", lessons.size());
        v.addProperty("lessonFinish", finished);
        v.addProperty("signCount", finished);
        v.addProperty("arrangedMinutes", minutes);
        v.addProperty("finishedMinutes", finishedMinutes);
        v.addProperty("totalMinutes", minutes);
        v.addProperty("signMinutes", finishedMinutes);
        v.addProperty("isFinish", course.get("finishStatus").getAsInt());
        v.addProperty("finishStatus", course.get("finishStatus").getAsInt());
        v.addProperty("status", course.get("status").getAsInt());
        v.addProperty("createTime", course.get("createTime").getAsLong());
        JsonArray teacherNames = names("teachers", course.getAsJsonArray("teacherIds"), "name");
        JsonArray roomNames = names("classrooms", course.getAsJsonArray("roomIds"), "roomName");
        JsonArray studentNames = names("students", course.getAsJsonArray("studentIds"), "name");
        v.add("teacherNameList", teacherNames);
        v.add("roomNameList", roomNames);
        v.add("studentNameList", studentNames);
        JsonArray tutorNames = names("teachers", course.getAsJsonArray("tutorIds"), "name");
        v.add("tutorNameList", tutorNames);
        v.addProperty("teacherNames", join(teacherNames));
        v.addProperty("roomNames", join(roomNames));
        v.addProperty("studentNames", join(studentNames));
        v.addProperty("teacherCount", teacherNames.size());
        v.addProperty("roomCount", roomNames.size());
        v.addProperty("studentCount", studentNames.size());
        v.addProperty("tutorCount", tutorNames.size());
        return v;
    }

    Reply signSearch(StandInServer.Call call, boolean byCourse, boolean byStudent) {
        String key = call.param("key", "");
        JsonArray courses = new JsonArray();
        JsonArray students = new JsonArray();
        for (JsonObject course : coursesOf(call)) {
            JsonObject v = courseView(course);
            v.add("studentNames", v.get("studentNameList"));
            if (byCourse && course.get("name").getAsString().contains(key)) {
                courses.add(v);
            }
            if (byStudent) {
                for (JsonElement n : v.getAsJsonArray("studentNameList")) {
                    if (n.getAsString().contains(key)) {
                        students.add(v);
                        break;
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("courseNameSearchList", courses);
        data.add("studentNameSearchList", students);
        data.addProperty("courseHasmore", false);
        data.addProperty("studentHasmore", false);
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ helpers

    String fieldOf(String collection, long id, String field) {
        JsonObject o = store.get(collection, id);
        return o == null || !o.has(field) ? "" : o.get(field).getAsString();
    }

    JsonArray names(String collection, JsonArray ids, String field) {
        JsonArray out = new JsonArray();
        for (long id : longs(ids)) {
            String n = fieldOf(collection, id, field);
            if (!n.isEmpty()) {
                out.add(n);
            }
        }
        return out;
    }

    static String join(JsonArray names) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement n : names) {
            sb.append(sb.length() == 0 ? "" : ", ").append(n.getAsString());
        }
        return sb.toString();
    }

    static List<Long> longs(JsonArray array) {
        List<Long> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    static long first(JsonArray array) {
        return array == null || array.size() == 0 ? 0 : array.get(0).getAsLong();
    }

    /** Ids sent comma-joined or as a JSON array. */
    static List<Long> ids(String text) {
        List<Long> out = new ArrayList<>();
        for (String part : text.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!part.isEmpty()) {
                out.add(Long.parseLong(part));
            }
        }
        return out;
    }

    static JsonArray parseArray(String text) {
        JsonElement e = JsonParser.parseString(text == null || text.isEmpty() ? "[]" : text);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static int intOf(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    static void copyPositive(JsonObject from, String key, JsonObject to, String toKey) {
        if (from.has(key) && !from.get(key).isJsonNull() && from.get(key).getAsLong() > 0) {
            to.addProperty(toKey, from.get(key).getAsLong());
        }
    }

    static String hm(long t) {
        return new SimpleDateFormat("HH:mm").format(new Date(t));
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }
}
