/*
 * Stand-in for the schedule and makeup back-end of the ERP teaching screens: the campus's classes
 * as the schedule lists them (with their arranging and finishing status), a course's lessons, the
 * lessons added to a class (what the form starts with, then the lessons, repeated by day or week),
 * the batch edit of selected lessons (name, room, teachers, assistants, time, students, delete), which
 * refuses a change that makes a lesson overlap another of the same room, teacher or student; and
 * makeups: a student signed on leave or missing owes one (seed key "makeups"), which is arranged
 * into another lesson (the server asks first, code 202095, when the student is busy then),
 * cancelled or marked not needed, with its records. Courses, lessons, sign-ins, teachers,
 * classrooms and students are TeachingEndpoints' and the CRM's records.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;
    static final String WEB = AccountEndpoints.SERVICE;
    /** The arrange call's "go ahead anyway?" answer. */
    static final long ASK_CONFIRM = 202095L;

    private final Store store = Store.get();
    private final TeachingEndpoints teaching = new TeachingEndpoints();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        registerSchedule(server);
        registerMakeups(server);
    }

    private void registerSchedule(StandInServer server) {
        // Classes of the campus by name, type (1 class, 2 1v1), finish status, arranging status
        // (0 no lessons, 1 arranged; -1 all), rooms and teachers.
        server.route(SCHOOL, "/course/class/arrangement/page", call -> {
            String name = call.param("className", "");
            int type = call.intParam("courseType", -1);
            int finish = call.intParam("finishStatus", -1);
            int arrange = call.intParam("arrangeStatus", -1);
            List<Long> rooms = TeachingEndpoints.ids(call.param("roomIds", "[]"));
            List<Long> teachers = TeachingEndpoints.ids(call.param("teacherUserIds", "[]"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : teaching.coursesOf(call)) {
                long id = c.get("id").getAsLong();
                int arranged = teaching.lessonsOfCourse(id).isEmpty() ? 0 : 1;
                if (!c.get("name").getAsString().contains(name)
                        || (type > 0 && c.get("courseType").getAsInt() != type)
                        || (finish >= 0 && c.get("finishStatus").getAsInt() != finish)
                        || (arrange >= 0 && arranged != arrange)
                        || (!rooms.isEmpty() && !overlaps(rooms, c.getAsJsonArray("roomIds")))
                        || (!teachers.isEmpty() && !overlaps(teachers, c.getAsJsonArray("teacherIds")))) {
                    continue;
                }
                JsonObject v = new JsonObject();
                v.addProperty("id", id);
                v.addProperty("name", c.get("name").getAsString());
                v.addProperty("arrangeStatus", arranged);
                v.addProperty("finishStatus", c.get("finishStatus").getAsInt());
                v.addProperty("courseType", c.get("courseType").getAsInt());
                v.addProperty("studentCount", c.getAsJsonArray("studentIds").size());
                v.addProperty("teacherCount", c.getAsJsonArray("teacherIds").size());
                v.addProperty("tutorCount", c.has("tutorIds") ? c.getAsJsonArray("tutorIds").size() : 0);
                rows.add(v);
            }
            return ModuleHomeEndpoints.records(rows, call);
        });
        server.route(WEB, "/lesson/queryLessonsByCourseId.json", call -> {
            List<JsonObject> lessons = teaching.lessonsOfCourse(call.longParam("courseId", -1));
            JsonArray list = new JsonArray();
            for (JsonObject l : lessons) {
                list.add(teaching.lessonView(l));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("firstLessonStartTime", lessons.isEmpty() ? 0 : lessons.get(0).get("startTime").getAsLong());
            data.addProperty("lastLessonStartTime", lessons.isEmpty() ? 0 : lessons.get(lessons.size() - 1).get("startTime").getAsLong());
            return Reply.ok(data);
        });
        server.route(SCHOOL, "/course/lesson/batchUpdate", this::batchUpdate);
        server.route(SCHOOL, "/course/lesson/initPageByClassId", this::newLessonDefaults);
        server.route(SCHOOL, "/course/lesson/batchLesson", this::addLessons);
    }

    /** What a new lesson of the class starts with: a week after its last lesson, in its room, with its teacher. */
    private Reply newLessonDefaults(StandInServer.Call call) {
        JsonObject course = store.get("courses", call.longParam("id", -1));
        if (course == null) {
            return Reply.error(400, "No such class");
        }
        List<JsonObject> lessons = teaching.lessonsOfCourse(course.get("id").getAsLong());
        JsonObject last = lessons.isEmpty() ? null : lessons.get(lessons.size() - 1);
        long start = last == null ? System.currentTimeMillis() : last.get("startTime").getAsLong() + 7 * 86400000L;
        long end = last == null ? start + 3600000L : last.get("endTime").getAsLong() + 7 * 86400000L;
        JsonObject d = new JsonObject();
        d.addProperty("classId", course.get("id").getAsLong());
        d.addProperty("className", course.get("name").getAsString());
        d.addProperty("courseType", course.get("courseType").getAsInt());
        d.addProperty("enrollmentStatus", 0);
        d.addProperty("name", "");
        d.addProperty("startTime", start);
        d.addProperty("endTime", end);
        JsonObject room = new JsonObject();
        long roomId = TeachingEndpoints.first(course.getAsJsonArray("roomIds"));
        room.addProperty("roomId", roomId);
        room.addProperty("roomName", teaching.fieldOf("classrooms", roomId, "roomName"));
        d.add("roomInfo", room);
        JsonArray teachers = new JsonArray();
        for (long id : TeachingEndpoints.longs(course.getAsJsonArray("teacherIds"))) {
            teachers.add(teaching.userOf("teachers", id));
        }
        d.add("teachers", teachers);
        JsonArray students = new JsonArray();
        for (long id : TeachingEndpoints.longs(course.getAsJsonArray("studentIds"))) {
            students.add(teaching.userOf("students", id));
        }
        d.add("students", students);
        return Reply.ok(d);
    }

    /**
     * Adds lessons to a class from its plans: from startDay, repeatCount lessons, repeatRange days
     * (repeatUnit 1) or weeks (2) apart, each at the plan's time, in its room, with its teachers and
     * the given students. A lesson that would overlap another of the same room, teacher or student
     * is refused (status 1) unless confirm is 1.
     */
    private Reply addLessons(StandInServer.Call call) {
        JsonObject course = store.get("courses", call.longParam("classId", -1));
        JsonArray plans = JsonParser.parseString(call.param("classPlan", "[]")).getAsJsonArray();
        if (course == null || plans.size() == 0) {
            return Reply.error(400, "No class or plan");
        }
        long startDay = call.longParam("startDay", 0);
        int count = Math.max(1, call.intParam("repeatCount", 1));
        int unit = call.intParam("repeatUnit", 0);
        List<Long> students = TeachingEndpoints.ids(call.param("studentIds", "[]"));
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement pe : plans) {
            JsonObject plan = pe.getAsJsonObject();
            int step = Math.max(1, TeachingEndpoints.intOf(plan, "repeatRange", 1)) * (unit == 1 ? 1 : 7);
            for (int i = 0; i < (unit > 0 ? count : 1); i++) {
                long day = startDay + (long) i * step * 86400000L;
                JsonObject l = new JsonObject();
                l.addProperty("id", -1 - made.size());
                l.addProperty("name", plan.has("lessonName") ? plan.get("lessonName").getAsString() : "");
                l.addProperty("startTime", day + minutes(plan.get("startTime").getAsString()) * 60000L);
                l.addProperty("endTime", day + minutes(plan.get("endTime").getAsString()) * 60000L);
                l.addProperty("roomId", plan.get("roomId").getAsLong());
                l.addProperty("teacherId", TeachingEndpoints.first(plan.getAsJsonArray("teacherUserIds")));
                l.add("tutorIds", plan.has("tutorUserIds") ? plan.get("tutorUserIds") : new JsonArray());
                l.add("studentIds", students.isEmpty() ? course.getAsJsonArray("studentIds").deepCopy()
                        : JsonParser.parseString(students.toString()));
                made.add(l);
            }
        }
        for (JsonObject l : made) {
            String clash = clash(l, made);
            if (clash != null && call.intParam("confirm", 0) != 1) {
                return Reply.ok(result(1, clash));
            }
        }
        for (JsonObject l : made) {
            JsonObject stored = teaching.addLesson(course, l.get("startTime").getAsLong(), 0);
            l.remove("id");
            for (String key : l.keySet()) {
                stored.add(key, l.get(key));
            }
        }
        return Reply.ok(result(0, ""));
    }

    /**
     * Edits or deletes (delFlag 1) the selected lessons of a class. Each edit is tried on copies
     * first; a lesson that would then overlap another lesson in the same room, with the same
     * teacher or with one of its students is refused (status 1, the clash in msg) and nothing is
     * stored.
     */
    private Reply batchUpdate(StandInServer.Call call) {
        List<JsonObject> lessons = new ArrayList<>();
        for (long id : TeachingEndpoints.ids(call.param("lessonIds", "[]"))) {
            JsonObject l = store.get("lessons", id);
            if (l != null) {
                lessons.add(l);
            }
        }
        if (lessons.isEmpty()) {
            return Reply.error(400, "No lessons chosen");
        }
        if (call.intParam("delFlag", 0) == 1) {
            for (JsonObject l : lessons) {
                store.delete("lessons", l.get("id").getAsLong());
            }
            return Reply.ok(result(0, ""));
        }
        List<JsonObject> edited = new ArrayList<>();
        int confirm = call.intParam("confirm", 0);
        for (JsonObject l : lessons) {
            JsonObject e = l.deepCopy();
            String name = call.param("lessonName", "").trim();
            if (!name.isEmpty()) {
                e.addProperty("name", name);
            }
            if (call.longParam("roomId", 0) > 0) {
                e.addProperty("roomId", call.longParam("roomId", 0));
            }
            List<Long> teachers = TeachingEndpoints.ids(call.param("teacherUserIds", "[]"));
            if (!teachers.isEmpty()) {
                e.addProperty("teacherId", teachers.get(0));
            }
            List<Long> tutors = TeachingEndpoints.ids(call.param("tutorUserIds", "[]"));
            if (!tutors.isEmpty()) {
                e.add("tutorIds", JsonParser.parseString(tutors.toString()));
            }
            String span = call.param("campusTimeSpan", "");
            if (!span.isEmpty()) {
                JsonObject t = JsonParser.parseString(span).getAsJsonObject();
                long day = l.get("startTime").getAsLong() - minutes(TeachingEndpoints.hm(l.get("startTime").getAsLong())) * 60000L;
                e.addProperty("startTime", day + minutes(t.get("startTime").getAsString()) * 60000L);
                e.addProperty("endTime", day + minutes(t.get("endTime").getAsString()) * 60000L);
            }
            String students = call.param("studentsInfo", "");
            if (!students.isEmpty()) {
                // opType 0 adds the students, 1 removes them
                JsonObject info = JsonParser.parseString(students).getAsJsonObject();
                List<Long> ids = TeachingEndpoints.longs(e.getAsJsonArray("studentIds"));
                for (long sid : TeachingEndpoints.longs(info.getAsJsonArray("studentUserIds"))) {
                    ids.remove(sid);
                    if (TeachingEndpoints.intOf(info, "opType", 0) == 0) {
                        ids.add(sid);
                    }
                }
                e.add("studentIds", JsonParser.parseString(ids.toString()));
                confirm = Math.max(confirm, TeachingEndpoints.intOf(info, "confirm", 0));
            }
            edited.add(e);
        }
        // A new name alone moves no lesson; anything else is checked for clashes.
        boolean moved = call.longParam("roomId", 0) > 0 || call.param("teacherUserIds") != null
                || call.param("campusTimeSpan") != null || call.param("studentsInfo") != null;
        for (JsonObject e : edited) {
            String clash = moved ? clash(e, edited) : null;
            if (clash != null && confirm != 1) {
                return Reply.ok(result(1, clash));
            }
        }
        for (JsonObject e : edited) {
            JsonObject l = store.get("lessons", e.get("id").getAsLong());
            for (String key : e.keySet()) {
                l.add(key, e.get(key));
            }
        }
        return Reply.ok(result(0, ""));
    }

    /** What lesson e, once edited, would overlap (the other edited lessons as edited), or null. */
    String clash(JsonObject e, List<JsonObject> edited) {
        long start = e.get("startTime").getAsLong();
        long end = e.get("endTime").getAsLong();
        for (JsonObject other : store.list("lessons")) {
            long id = other.get("id").getAsLong();
            if (id == e.get("id").getAsLong()) {
                continue;
            }
            for (JsonObject x : edited) {
                if (x.get("id").getAsLong() == id) {
                    other = x;
                }
            }
            if (other.get("startTime").getAsLong() >= end || other.get("endTime").getAsLong() <= start) {
                continue;
            }
            String what = other.get("roomId").getAsLong() == e.get("roomId").getAsLong() ? "The classroom"
                    : other.get("teacherId").getAsLong() == e.get("teacherId").getAsLong() ? "The teacher"
                    : overlaps(TeachingEndpoints.longs(e.getAsJsonArray("studentIds")), other.getAsJsonArray("studentIds")) ? "A student" : null;
            if (what != null) {
                return what + " already has " + lessonTitle(other) + " at " + TeachingEndpoints.hm(other.get("startTime").getAsLong());
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ makeups

    private void registerMakeups(StandInServer server) {
        String m = "/course/makeup";
        // Makeups whose missed lesson starts in [startTime, endTime], by the lesson's teacher and
        // the makeup's status; or, searching, by class name (searchType 0) or student name/mobile.
        server.route(SCHOOL, m + "/page", call -> {
            long from = call.longParam("startTime", 0);
            long to = call.longParam("endTime", Long.MAX_VALUE);
            List<Long> teachers = TeachingEndpoints.ids(call.param("teacherUserIds", "[]"));
            int status = call.intParam("status", -1);
            String key = call.param("keyword", null);
            int searchType = call.intParam("searchType", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mk : makeups(call)) {
                JsonObject lesson = store.get("lessons", mk.get("lessonId").getAsLong());
                JsonObject course = store.get("courses", lesson.get("courseId").getAsLong());
                JsonObject student = store.get("students", mk.get("studentId").getAsLong());
                long start = lesson.get("startTime").getAsLong();
                boolean found = key == null
                        ? start >= from && start <= to && (teachers.isEmpty() || teachers.contains(lesson.get("teacherId").getAsLong()))
                        : searchType == 0 ? course.get("name").getAsString().contains(key)
                        : student.get("name").getAsString().contains(key) || student.get("mobile").getAsString().contains(key);
                if (found && (status < 0 || status(mk) == status)) {
                    rows.add(makeupView(call, mk, false));
                }
            }
            return ModuleHomeEndpoints.records(rows, call);
        });
        server.route(SCHOOL, m + "/detail", call -> {
            JsonObject mk = makeupOf(call);
            return mk == null ? Reply.error(404, "No such makeup") : Reply.ok(makeupView(call, mk, true));
        });
        server.route(SCHOOL, m + "/record/list", call -> {
            JsonObject mk = makeupOf(call);
            return Reply.ok(mk == null ? new JsonArray() : mk.getAsJsonArray("records"));
        });
        // Status 4: not needed; 5: the arrangement cancelled (back to waiting).
        server.route(SCHOOL, m + "/updateStatus", call -> {
            JsonObject mk = makeupOf(call);
            int status = call.intParam("status", -1);
            if (mk == null || (status != 4 && status != 5)) {
                return Reply.error(400, "No such makeup or status");
            }
            long adjustId = mk.get("adjustLessonId").getAsLong();
            if (status == 5) {
                leave(mk);
                mk.addProperty("status", 0);
            } else {
                mk.addProperty("status", 4);
            }
            record(call, mk, status == 5 ? "Cancelled" : "Not needed", adjustId);
            return Reply.ok();
        });
        // Arranges (type 1) or re-arranges (6) the makeup into adjustLessonId; a student busy then
        // is asked about first (confirm 0).
        server.route(SCHOOL, m + "/arrange", call -> {
            JsonObject mk = makeupOf(call);
            JsonObject adjust = store.get("lessons", call.longParam("adjustLessonId", -1));
            if (mk == null || adjust == null) {
                return Reply.error(404, "No such makeup or lesson");
            }
            long sid = mk.get("studentId").getAsLong();
            List<JsonObject> busy = studentLessonsMeeting(sid, adjust);
            if (call.intParam("confirm", 0) != 1 && !busy.isEmpty()) {
                return Reply.error(ASK_CONFIRM, teaching.fieldOf("students", sid, "name") + " already has "
                        + lessonTitle(busy.get(0)) + " at that time. Arrange the makeup anyway?");
            }
            leave(mk);
            List<Long> ids = TeachingEndpoints.longs(adjust.getAsJsonArray("studentIds"));
            mk.addProperty("joined", !ids.contains(sid));
            if (!ids.contains(sid)) {
                ids.add(sid);
                adjust.add("studentIds", JsonParser.parseString(ids.toString()));
            }
            mk.addProperty("adjustLessonId", adjust.get("id").getAsLong());
            mk.addProperty("status", 1);
            mk.addProperty("arrangeCount", mk.get("arrangeCount").getAsInt() + 1);
            record(call, mk, call.intParam("type", 1) == 6 ? "Re-arranged" : "Arranged", adjust.get("id").getAsLong());
            return Reply.ok();
        });
        // Lessons of the campus in [startTime, endTime] a makeup may join, by teacher and class;
        // each with the student's lessons at that time (as the arrange check finds them).
        server.route(SCHOOL, m + "/lessonList", call -> {
            long sid = call.longParam("studentUserId", -1);
            long from = call.longParam("startTime", 0);
            long to = call.longParam("endTime", Long.MAX_VALUE);
            long teacher = call.longParam("teacherUserId", -1);
            List<Long> classes = TeachingEndpoints.ids(call.param("classIds", "[]"));
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject c : teaching.coursesOf(call)) {
                if (classes.isEmpty() || classes.contains(c.get("id").getAsLong())) {
                    lessons.addAll(teaching.lessonsOfCourse(c.get("id").getAsLong()));
                }
            }
            lessons.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject l : lessons) {
                long start = l.get("startTime").getAsLong();
                if (start >= from && start <= to && (teacher <= 0 || l.get("teacherId").getAsLong() == teacher)) {
                    JsonObject v = teaching.lessonDetail(call, l);
                    v.addProperty("classType", v.get("courseType").getAsInt());
                    JsonArray conflicts = new JsonArray();
                    for (JsonObject other : studentLessonsMeeting(sid, l)) {
                        JsonObject c = teaching.lessonDetail(call, other);
                        c.addProperty("classType", c.get("courseType").getAsInt());
                        conflicts.add(c);
                    }
                    v.add("studentConflictInfo", conflicts);
                    out.add(v);
                }
            }
            return Reply.ok(out);
        });
    }

    /**
     * The campus's makeups. A student signed on leave (2) or missing (3) owes one, made here the
     * first time it is asked for.
     */
    List<JsonObject> makeups(StandInServer.Call call) {
        for (JsonObject s : store.list("signIns")) {
            int sign = s.get("status").getAsInt();
            if ((sign == 2 || sign == 3) && find(s.get("lessonId").getAsLong(), s.get("studentId").getAsLong()) == null) {
                JsonObject mk = new JsonObject();
                mk.addProperty("lessonId", s.get("lessonId").getAsLong());
                mk.addProperty("studentId", s.get("studentId").getAsLong());
                mk.addProperty("status", 0);
                mk.addProperty("adjustLessonId", 0);
                mk.addProperty("arrangeCount", 0);
                mk.add("records", new JsonArray());
                store.add("makeups", mk);
            }
        }
        long campus = teaching.campusId(call);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mk : store.list("makeups")) {
            JsonObject lesson = store.get("lessons", mk.get("lessonId").getAsLong());
            if (lesson != null && store.get("courses", lesson.get("courseId").getAsLong()).get("campusId").getAsLong() == campus) {
                out.add(mk);
            }
        }
        return out;
    }

    JsonObject find(long lessonId, long studentId) {
        for (JsonObject mk : store.where("makeups", "lessonId", lessonId)) {
            if (mk.get("studentId").getAsLong() == studentId) {
                return mk;
            }
        }
        return null;
    }

    JsonObject makeupOf(StandInServer.Call call) {
        makeups(call);
        return find(call.longParam("lessonId", -1), call.longParam("studentUserId", -1));
    }

    /** 0 waiting, 1 arranged, 2 made up (signed in the lesson), 3 overtime (its lesson over unsigned), 4 not needed. */
    int status(JsonObject mk) {
        int status = mk.get("status").getAsInt();
        JsonObject adjust = store.get("lessons", mk.get("adjustLessonId").getAsLong());
        if (status != 1 || adjust == null) {
            return status;
        }
        JsonObject sign = teaching.signOf(adjust.get("id").getAsLong(), mk.get("studentId").getAsLong());
        if (sign != null) {
            return sign.get("status").getAsInt() == 1 ? 2 : 3;
        }
        return adjust.get("endTime").getAsLong() < System.currentTimeMillis() ? 3 : 1;
    }

    JsonObject makeupView(StandInServer.Call call, JsonObject mk, boolean detail) {
        JsonObject lesson = store.get("lessons", mk.get("lessonId").getAsLong());
        long sid = mk.get("studentId").getAsLong();
        JsonObject v = new JsonObject();
        v.add("lesson", teaching.lessonDetail(call, lesson));
        v.add("student", teaching.userOf("students", sid));
        v.addProperty("signStatus", signStatus(lesson, sid));
        v.addProperty("status", status(mk));
        if (detail) {
            JsonObject adjust = store.get("lessons", mk.get("adjustLessonId").getAsLong());
            v.add("adjustLesson", adjust == null ? new JsonObject() : teaching.lessonDetail(call, adjust));
            v.addProperty("adjustSignInStatus", adjust == null ? 0 : signStatus(adjust, sid));
            v.addProperty("arrangeCount", mk.get("arrangeCount").getAsInt());
            v.addProperty("topFlag", mk.get("arrangeCount").getAsInt() >= 3 ? 1 : 0);
            v.addProperty("type", 1);
        }
        return v;
    }

    int signStatus(JsonObject lesson, long studentId) {
        JsonObject sign = teaching.signOf(lesson.get("id").getAsLong(), studentId);
        return sign == null ? 0 : sign.get("status").getAsInt();
    }

    /** Takes the student out of the lesson the makeup was arranged into, if the arranging put her there. */
    void leave(JsonObject mk) {
        JsonObject adjust = store.get("lessons", mk.get("adjustLessonId").getAsLong());
        if (adjust != null && mk.get("joined").getAsBoolean()) {
            List<Long> ids = TeachingEndpoints.longs(adjust.getAsJsonArray("studentIds"));
            ids.remove(mk.get("studentId").getAsLong());
            adjust.add("studentIds", JsonParser.parseString(ids.toString()));
        }
        mk.addProperty("adjustLessonId", 0);
    }

    void record(StandInServer.Call call, JsonObject mk, String what, long lessonId) {
        JsonObject r = new JsonObject();
        JsonObject lesson = store.get("lessons", lessonId);
        r.add("lesson", lesson == null ? new JsonObject() : teaching.lessonDetail(call, lesson));
        r.addProperty("signStatus", lesson == null ? 0 : signStatus(lesson, mk.get("studentId").getAsLong()));
        JsonObject operator = new JsonObject();
        operator.addProperty("name", account.staffOf(call).get("name").getAsString());
        r.add("operator", operator);
        JsonObject op = new JsonObject();
        op.addProperty("name", what);
        r.add("opType", op);
        r.addProperty("createTime", System.currentTimeMillis());
        mk.getAsJsonArray("records").add(r);
    }

    // ------------------------------------------------------------------ helpers

    String lessonTitle(JsonObject l) {
        return teaching.fieldOf("courses", l.get("courseId").getAsLong(), "name") + " · " + l.get("name").getAsString();
    }

    static JsonObject result(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** The student's lessons whose time meets the given lesson's. */
    private List<JsonObject> studentLessonsMeeting(long studentId, JsonObject lesson) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : store.list("lessons")) {
            if (TeachingEndpoints.longs(l.getAsJsonArray("studentIds")).contains(studentId)
                    && l.get("startTime").getAsLong() < lesson.get("endTime").getAsLong()
                    && l.get("endTime").getAsLong() > lesson.get("startTime").getAsLong()) {
                found.add(l);
            }
        }
        return found;
    }

    static boolean overlaps(List<Long> ids, JsonArray array) {
        for (JsonElement e : array) {
            if (ids.contains(e.getAsLong())) {
                return true;
            }
        }
        return false;
    }

    static long minutes(String hm) {
        String[] p = hm.split(":");
        return Long.parseLong(p[0].trim()) * 60 + Long.parseLong(p[1].trim());
    }
}
