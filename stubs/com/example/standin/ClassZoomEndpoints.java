/*
 * Stand-in for the class-circle back-end (HomeworkApi, "/classZoom/*" on the course host, and
 * CourseHomeworkApi's "/course/classHomework/remove" on the school-service host): the classes of
 * the campus (or of every campus of the organisation), the homework and notices posted to a
 * class, the students of the class with what each handed in, and the teachers' comments and
 * scores on a submission. Posts are the seed's classZoomPosts (type 0 homework, 1 notice; content
 * is the app's rich-text JSON), submissions the seed's homeworkSubmissions (status 0 none, 2
 * handed in, 1 scored); classes are the courses, their students the CRM's students. Counts
 * (handed in, not yet reviewed, unread) are computed from the records.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ClassZoomEndpoints implements StandInServer.Endpoints {
    static final String COURSE = ModuleHomeEndpoints.COURSE;
    static final String POSTS = "classZoomPosts";
    static final String SUBMISSIONS = "homeworkSubmissions";

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        String z = "/classZoom";
        server.route(COURSE, z + "/classList.json", call -> {
            // scope 1: every campus of the organisation; 0: the caller's campus.
            JsonObject campus = account.campusOf(call);
            String key = call.param("searchKey", "");
            long teacherId = call.longParam("teacherIds", 0);
            int finish = call.intParam("finishStatus", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("courses")) {
                JsonObject cc = store.get("campuses", c.get("campusId").getAsLong());
                boolean inScope = call.intParam("scope", 0) == 1
                        ? cc != null && cc.get("orgId").equals(campus.get("orgId"))
                        : c.get("campusId").equals(campus.get("id"));
                if (inScope && c.get("name").getAsString().toLowerCase().contains(key.toLowerCase())
                        && (teacherId <= 0 || ids(c, "teacherIds").contains(teacherId))
                        && (finish < 0 || c.get("finishStatus").getAsInt() == finish)) {
                    out.add(classView(c));
                }
            }
            return Reply.page(null, out, call);
        });
        server.route(COURSE, z + "/classMovementList.json", call -> {
            JsonObject course = store.get("courses", call.longParam("classId", -1));
            if (course == null) {
                return Reply.error(404, "No such class");
            }
            int type = call.intParam("type", -1);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : postsOf(course)) {
                if (type < 0 || p.get("type").getAsInt() == type) {
                    posts.add(postView(p));
                }
            }
            posts.sort(Comparator.comparingLong((JsonObject p) -> p.get("createTime").getAsLong()).reversed());
            Reply page = Reply.page("movementList", posts, call);
            ((JsonObject) page.data).addProperty("classId", course.get("id").getAsLong());
            ((JsonObject) page.data).addProperty("className", course.get("name").getAsString());
            return page;
        });
        server.route(COURSE, z + "/addHomework.json", call -> {
            JsonObject course = store.get("courses", call.longParam("classId", -1));
            String title = call.param("title", "").trim();
            if (course == null) {
                return Reply.error(404, "No such class");
            }
            if (title.isEmpty() && call.param("content", "[]").equals("[]")) {
                return Reply.error(400, "A title or content is required");
            }
            JsonObject p = new JsonObject();
            p.addProperty("courseId", course.get("id").getAsLong());
            p.addProperty("type", call.intParam("type", 0));
            p.addProperty("title", title);
            p.addProperty("content", call.param("content", "[]"));
            p.addProperty("staffId", account.staffOf(call).get("id").getAsLong());
            p.addProperty("createTime", System.currentTimeMillis());
            p.addProperty("pageViews", 0);
            p.addProperty("answer", "");
            p.addProperty("participateRule", 0);
            p.addProperty("visibleRule", 0);
            store.add(POSTS, p);
            JsonObject data = new JsonObject();
            data.addProperty("homeworkId", p.get("id").getAsLong());
            data.addProperty("className", course.get("name").getAsString());
            return Reply.ok(data);
        });
        server.route(COURSE, z + "/homeworkDetail.json", call -> {
            JsonObject p = store.get(POSTS, call.longParam("homeworkId", -1));
            if (p == null) {
                return Reply.error(404, "No such homework");
            }
            p.addProperty("pageViews", p.get("pageViews").getAsInt() + 1);
            JsonObject o = new JsonObject();
            o.addProperty("homeworkId", p.get("id").getAsLong());
            for (String f : new String[]{"title", "type", "content", "answer", "participateRule", "visibleRule"}) {
                o.add(f, p.get(f));
            }
            o.addProperty("time", p.get("createTime").getAsLong());
            o.add("teacher", user(store.get("staff", p.get("staffId").getAsLong()), 0));
            return Reply.ok(o);
        });
        server.route(COURSE, z + "/editHomework.json", call -> {
            JsonObject p = store.get(POSTS, call.longParam("homeworkId", -1));
            if (p == null) {
                return Reply.error(404, "No such homework");
            }
            p.addProperty("title", call.param("title", p.get("title").getAsString()));
            p.addProperty("content", call.param("content", p.get("content").getAsString()));
            return Reply.ok();
        });
        server.route(COURSE, z + "/addAnswer.json", call -> {
            JsonObject p = store.get(POSTS, call.longParam("homeworkId", -1));
            if (p == null) {
                return Reply.error(404, "No such homework");
            }
            p.addProperty("answer", call.param("answer", ""));
            return Reply.ok();
        });
        server.route(COURSE, z + "/set.json", call -> {
            JsonObject p = store.get(POSTS, call.longParam("homeworkId", -1));
            if (p == null) {
                return Reply.error(404, "No such homework");
            }
            p.addProperty("participateRule", call.intParam("participateRule", 0));
            p.addProperty("visibleRule", call.intParam("visibleRule", 0));
            return Reply.ok();
        });
        server.route(ModuleHomeEndpoints.SCHOOL, "/course/classHomework/remove", call -> {
            long id = call.longParam("id", -1);
            if (!store.delete(POSTS, id)) {
                return Reply.error(404, "No such homework");
            }
            for (JsonObject s : store.where(SUBMISSIONS, "homeworkId", id)) {
                store.delete(SUBMISSIONS, s.get("id").getAsLong());
            }
            return Reply.ok();
        });
        // ---- the students of a post's class, with what each handed in
        server.route(COURSE, z + "/thisClassStudentList.json", call -> studentPage(call, false));
        server.route(COURSE, z + "/submittedStudentList.json", call -> studentPage(call, true));
        server.route(COURSE, z + "/otherClassStudentList.json", call -> {
            // Hand-ins from students outside the class: the class's students are all this campus has.
            JsonObject p = store.get(POSTS, call.longParam("homeworkId", -1));
            if (p == null) {
                return Reply.error(404, "No such homework");
            }
            List<Long> inClass = ids(store.get("courses", p.get("courseId").getAsLong()), "studentIds");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : store.where(SUBMISSIONS, "homeworkId", p.get("id").getAsLong())) {
                if (!inClass.contains(s.get("studentId").getAsLong())) {
                    out.add(submissionView(p, s.get("studentId").getAsLong(), s));
                }
            }
            return studentList(out, out.size(), call);
        });
        server.route(COURSE, z + "/studentHomeworkDetail.json", call -> {
            JsonObject s = store.get(SUBMISSIONS, call.longParam("studentHomeworkId", -1));
            if (s == null) {
                return Reply.error(404, "No such hand-in");
            }
            JsonObject o = submissionView(store.get(POSTS, s.get("homeworkId").getAsLong()), s.get("studentId").getAsLong(), s);
            JsonArray comments = new JsonArray();
            for (com.google.gson.JsonElement e : s.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject v = new JsonObject();
                v.addProperty("commentId", c.get("commentId").getAsLong());
                v.addProperty("time", c.get("time").getAsLong());
                v.addProperty("content", c.get("content").getAsString());
                v.add("user", user(store.get("staff", c.get("staffId").getAsLong()), 0));
                v.addProperty("editable", c.get("staffId").equals(account.staffOf(call).get("id")) ? 1 : 0);
                comments.add(v);
            }
            o.add("comments", comments);
            return Reply.ok(o);
        });
        // ---- a teacher's comment and score on a hand-in
        server.route(COURSE, z + "/addTeacherComment.json", call -> {
            JsonObject s = store.get(SUBMISSIONS, call.longParam("studentHomeworkId", -1));
            if (s == null) {
                return Reply.error(404, "No such hand-in");
            }
            long max = 0;
            for (JsonObject other : store.list(SUBMISSIONS)) {
                for (com.google.gson.JsonElement e : other.getAsJsonArray("comments")) {
                    max = Math.max(max, e.getAsJsonObject().get("commentId").getAsLong());
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentId", max + 1);
            c.addProperty("staffId", account.staffOf(call).get("id").getAsLong());
            c.addProperty("content", call.param("content", ""));
            c.addProperty("time", System.currentTimeMillis());
            s.getAsJsonArray("comments").add(c);
            score(s, call.intParam("score", -1));
            JsonObject data = new JsonObject();
            data.addProperty("commentId", max + 1);
            return Reply.ok(data);
        });
        server.route(COURSE, z + "/editTeacherComment.json", call -> {
            JsonObject[] found = comment(call.longParam("commentId", -1));
            if (found == null) {
                return Reply.error(404, "No such comment");
            }
            found[1].addProperty("content", call.param("content", found[1].get("content").getAsString()));
            score(found[0], call.intParam("score", -1));
            return Reply.ok();
        });
        server.route(COURSE, z + "/delTeacherComment.json", call -> {
            JsonObject[] found = comment(call.longParam("commentId", -1));
            if (found == null) {
                return Reply.error(404, "No such comment");
            }
            found[0].getAsJsonArray("comments").remove(found[1]);
            return Reply.ok();
        });
        // ---- telling students about a post, and its share poster
        server.route(COURSE, z + "/noticeStudentList.json", call -> {
            JsonObject course = store.get("courses", call.longParam("classId", -1));
            if (course == null) {
                return Reply.error(404, "No such class");
            }
            // A student bound to WeChat can be told; the others are listed apart.
            String key = call.param("searchKey", "");
            JsonArray can = new JsonArray();
            JsonArray cannot = new JsonArray();
            for (long id : ids(course, "studentIds")) {
                JsonObject st = store.get("students", id);
                if (st != null && st.get("name").getAsString().toLowerCase().contains(key.toLowerCase())) {
                    JsonObject o = user(st, 1);
                    o.addProperty("canSelect", st.has("weixin") ? 1 : 0);
                    (st.has("weixin") ? can : cannot).add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("noticeCount", can.size());
            data.addProperty("notNoticeCount", cannot.size());
            data.add("noticeStudentList", can);
            data.add("notNoticeStudentList", cannot);
            return Reply.ok(data);
        });
        server.route(COURSE, z + "/noticeStudent.json", call -> {
            JsonObject p = store.get(POSTS, call.longParam("homeworkId", -1));
            if (p == null) {
                return Reply.error(404, "No such homework");
            }
            p.addProperty("noticed", call.param("studentIds", "[]"));
            return Reply.ok();
        });
        server.route(COURSE, z + "/share.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("posterUrl", "http://" + COURSE + "/classZoom/poster/" + call.intParam("type", 0) + "/" + call.longParam("id", 0));
            return Reply.ok(data);
        });
    }

    private Reply studentPage(StandInServer.Call call, boolean handedInOnly) {
        JsonObject p = store.get(POSTS, call.longParam("homeworkId", -1));
        if (p == null) {
            return Reply.error(404, "No such homework");
        }
        List<JsonObject> all = new ArrayList<>();
        int done = 0;
        for (long id : ids(store.get("courses", p.get("courseId").getAsLong()), "studentIds")) {
            JsonObject s = submissionOf(p.get("id").getAsLong(), id);
            done += s == null ? 0 : 1;
            if (s != null || !handedInOnly) {
                all.add(submissionView(p, id, s));
            }
        }
        return studentList(all, done, call);
    }

    private static Reply studentList(List<JsonObject> all, int done, StandInServer.Call call) {
        Reply page = Reply.page("list", all, call);
        ((JsonObject) page.data).addProperty("totalNum", all.size());
        ((JsonObject) page.data).addProperty("completeNum", done);
        return page;
    }

    /** A student's row for a post: the hand-in (or none: status 0, type 2). */
    private JsonObject submissionView(JsonObject post, long studentId, JsonObject s) {
        JsonObject st = store.get("students", studentId);
        JsonObject o = new JsonObject();
        o.add("user", user(st, 1));
        o.addProperty("mobile", st == null ? "" : st.get("mobile").getAsString());
        o.addProperty("parentMobile", "");
        o.addProperty("status", s == null ? 0 : s.get("status").getAsInt());
        o.addProperty("type", s == null ? 2 : post.get("type").getAsInt());
        if (s != null) {
            o.addProperty("studentHomeworkId", s.get("id").getAsLong());
            o.addProperty("time", s.get("time").getAsLong());
            o.addProperty("content", s.get("content").getAsString());
            o.addProperty("score", s.get("score").getAsInt());
            o.addProperty("commentNum", s.getAsJsonArray("comments").size());
        }
        return o;
    }

    private JsonObject classView(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("courseId", c.get("id").getAsLong());
        o.addProperty("courseNumber", c.get("id").getAsLong());
        o.addProperty("courseName", c.get("name").getAsString());
        o.addProperty("courseType", c.get("courseType").getAsInt());
        o.addProperty("studentCount", ids(c, "studentIds").size());
        o.addProperty("teacherCount", ids(c, "teacherIds").size());
        int unread = 0;
        for (JsonObject p : postsOf(c)) {
            unread += notReviewed(p);
        }
        o.addProperty("unreadMsgCount", unread);
        JsonArray teachers = new JsonArray();
        JsonArray names = new JsonArray();
        for (long id : ids(c, "teacherIds")) {
            JsonObject t = store.get("teachers", id);
            if (t != null) {
                JsonObject v = new JsonObject();
                v.addProperty("id", id);
                v.addProperty("name", t.get("name").getAsString());
                v.addProperty("avatar", t.get("avatar").getAsString());
                teachers.add(v);
                names.add(t.get("name").getAsString());
            }
        }
        o.add("teachers", teachers);
        o.add("teacherNameList", names);
        List<String> nameTexts = new ArrayList<>();
        names.forEach(n -> nameTexts.add(n.getAsString()));
        o.addProperty("teacherNames", String.join(", ", nameTexts));
        JsonArray rooms = new JsonArray();
        for (long id : ids(c, "roomIds")) {
            JsonObject r = store.get("classrooms", id);
            if (r != null && r.has("roomName")) {
                rooms.add(r.get("roomName").getAsString());
            }
        }
        o.add("roomNameList", rooms);
        return o;
    }

    private JsonObject postView(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("homeworkId", p.get("id").getAsLong());
        for (String f : new String[]{"title", "type", "content", "createTime", "pageViews"}) {
            o.add(f, p.get(f));
        }
        JsonObject staff = store.get("staff", p.get("staffId").getAsLong());
        o.addProperty("name", staff == null ? "" : staff.get("name").getAsString());
        o.addProperty("avatar", staff == null ? "" : staff.get("avatar").getAsString());
        o.addProperty("classStudent", ids(store.get("courses", p.get("courseId").getAsLong()), "studentIds").size());
        o.addProperty("hasSubmit", store.where(SUBMISSIONS, "homeworkId", p.get("id").getAsLong()).size());
        o.addProperty("noSolve", notReviewed(p));
        return o;
    }

    private int notReviewed(JsonObject post) {
        int n = 0;
        for (JsonObject s : store.where(SUBMISSIONS, "homeworkId", post.get("id").getAsLong())) {
            n += s.getAsJsonArray("comments").size() == 0 ? 1 : 0;
        }
        return n;
    }

    private List<JsonObject> postsOf(JsonObject course) {
        return store.where(POSTS, "courseId", course.get("id").getAsLong());
    }

    private JsonObject submissionOf(long homeworkId, long studentId) {
        for (JsonObject s : store.where(SUBMISSIONS, "homeworkId", homeworkId)) {
            if (s.get("studentId").getAsLong() == studentId) {
                return s;
            }
        }
        return null;
    }

    /** The hand-in and its comment with that id, or null. */
    private JsonObject[] comment(long commentId) {
        for (JsonObject s : store.list(SUBMISSIONS)) {
            for (com.google.gson.JsonElement e : s.getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("commentId").getAsLong() == commentId) {
                    return new JsonObject[]{s, e.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** A score from 0 up marks a homework hand-in as scored. */
    private static void score(JsonObject submission, int score) {
        if (score >= 0) {
            submission.addProperty("score", score);
            submission.addProperty("status", 1);
        }
    }

    /** A user as the class-circle screens read it: type 0 teacher (staff), 1 student (2 would be a lead). */
    private static JsonObject user(JsonObject record, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", record == null ? 0 : record.get("id").getAsLong());
        o.addProperty("type", type);
        o.addProperty("name", record == null ? "" : record.get("name").getAsString());
        o.addProperty("avatar", record != null && record.has("avatar") ? record.get("avatar").getAsString() : "");
        return o;
    }

    private static List<Long> ids(JsonObject record, String field) {
        List<Long> out = new ArrayList<>();
        if (record != null && record.has(field)) {
            record.getAsJsonArray(field).forEach(e -> out.add(e.getAsLong()));
        }
        return out;
    }
}
