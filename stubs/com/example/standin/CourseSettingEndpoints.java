/*
 * Stand-in for the course-settings back-end the ERP course screens call: the campus's course
 * list with its filters (shown or hidden on the site, type, categories, teachers), a course's
 * form data, adding and changing a course, showing, hiding and deleting courses; the course
 * categories (list with their course counts, add, rename, order, delete, put courses in one);
 * the campus's course rule (default consume rules, whether a category or a course system is
 * required) and its course systems; the teachers a course can have. Records: the seed's
 * "courses" (a course's categories are its courseCategoryIds, else its categoryId; its site
 * status siteShowStatus, 0 shown), "courseCategories", "courseRules" and "courseSystems", each of the caller's campus,
 * with the "teachers". A course's price is kept in cents; the form carries yuan.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CourseSettingEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;
    static final String COURSE = ModuleHomeEndpoints.COURSE;

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(SCHOOL, "/course/course/setting/page", call -> {
            String key = call.param("className", "");
            int shown = call.intParam("mSiteShowStatus", -1);
            int type = call.intParam("courseType", -1);
            List<Long> in = TeachingEndpoints.ids(call.param("courseCategoryIds", ""));
            List<Long> out = TeachingEndpoints.ids(call.param("exCourseCategoryIds", ""));
            List<Long> teachers = TeachingEndpoints.ids(call.param("teacherUserIds", ""));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : ofCampus(call, "courses")) {
                List<Long> cats = categoriesOf(c);
                if (c.get("name").getAsString().contains(key)
                        && (shown < 0 || TeachingEndpoints.intOf(c, "siteShowStatus", 0) == shown)
                        && (type <= 0 || TeachingEndpoints.intOf(c, "courseType", 1) == type)
                        && (in.isEmpty() || cats.stream().anyMatch(in::contains))
                        && cats.stream().noneMatch(out::contains)
                        && (teachers.isEmpty() || TeachingEndpoints.ids(str(c, "teacherIds")).stream().anyMatch(teachers::contains))) {
                    rows.add(listRow(call, c));
                }
            }
            return ModuleHomeEndpoints.records(rows, call);
        });
        server.route(SCHOOL, "/course/course/batchUpdateCourse", call -> {
            for (long id : TeachingEndpoints.ids(call.param("ids", ""))) {
                JsonObject c = store.get("courses", id);
                if (c != null) {
                    c.addProperty("siteShowStatus", call.intParam("mSiteShowStatus", 0));
                }
            }
            return Reply.ok();
        });
        server.route(SCHOOL, "/course/course/setting/batchDeleteCourse", call -> {
            for (long id : TeachingEndpoints.ids(call.param("ids", ""))) {
                store.delete("courses", id);
            }
            return Reply.ok();
        });
        registerCategories(server);
        server.route(SCHOOL, "/course/commonRule/get", call -> {
            List<JsonObject> rules = ofCampus(call, "courseRules");
            return Reply.ok(rules.isEmpty() ? new JsonObject() : rules.get(0));
        });
        server.route(SCHOOL, "/course/courseSystem/list", call -> Reply.ok(ofCampus(call, "courseSystems")));
        server.route(AccountEndpoints.SERVICE, "/teacher/searchList.json", call -> {
            // chosen marks the teachers the course (courseId) already has
            List<Long> chosen = TeachingEndpoints.ids(str(store.get("courses", call.longParam("courseId", -1)), "teacherIds"));
            JsonArray list = new JsonArray();
            for (JsonObject t : ofCampus(call, "teachers")) {
                if (t.get("status").getAsInt() == 0 && t.get("name").getAsString().contains(call.param("key", ""))) {
                    JsonObject o = teacher(t);
                    o.addProperty("chosen", chosen.contains(t.get("id").getAsLong()));
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
        server.route(COURSE, "/course/getCourseInfo.json", call -> {
            JsonObject c = store.get("courses", call.longParam("courseId", -1));
            return c == null ? Reply.error(404, "No such course") : Reply.ok(form(c));
        });
        server.route(COURSE, "/course/saveOrUpdateCourse.json", this::saveCourse);
    }

    private void registerCategories(StandInServer server) {
        server.route(SCHOOL, "/course/courseCategory/list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : categories(call)) {
                if (g.get("name").getAsString().contains(call.param("keyword", ""))) {
                    JsonObject row = g.deepCopy();
                    row.addProperty("courseNum", coursesOf(call, g.get("id").getAsLong()).size());
                    rows.add(row);
                }
            }
            return ModuleHomeEndpoints.records(rows, call);
        });
        server.route(SCHOOL, "/course/courseCategory/saveOrUpdate", call -> {
            String name = call.param("name", "").trim();
            long id = call.longParam("id", 0);
            for (JsonObject g : categories(call)) {
                if (g.get("name").getAsString().equals(name) && g.get("id").getAsLong() != id) {
                    return Reply.error(400, "A category with this name already exists");
                }
            }
            if (name.isEmpty()) {
                return Reply.error(400, "The category needs a name");
            }
            if (id > 0) {
                JsonObject g = store.get("courseCategories", id);
                if (g == null) {
                    return Reply.error(404, "No such category");
                }
                g.addProperty("name", name);
                return Reply.ok(g);
            }
            JsonObject g = new JsonObject();
            g.addProperty("campusId", campusId(call));
            g.addProperty("name", name);
            g.addProperty("sort", categories(call).size() + 1);
            return Reply.ok(store.add("courseCategories", g));
        });
        server.route(SCHOOL, "/course/courseCategory/sort", call -> {
            List<Long> ids = TeachingEndpoints.ids(call.param("ids", ""));
            for (int i = 0; i < ids.size(); i++) {
                JsonObject g = store.get("courseCategories", ids.get(i));
                if (g != null) {
                    g.addProperty("sort", i + 1);
                }
            }
            return Reply.ok();
        });
        server.route(SCHOOL, "/course/courseCategory/remove", call -> {
            long id = call.longParam("id", -1);
            for (JsonObject c : coursesOf(call, id)) {
                List<Long> cats = categoriesOf(c);
                cats.remove(id);
                c.add("courseCategoryIds", ids(cats));
            }
            return store.delete("courseCategories", id) ? Reply.ok() : Reply.error(404, "No such category");
        });
        server.route(SCHOOL, "/course/courseCategory/addCourse", call -> {
            long id = call.longParam("id", -1);
            if (store.get("courseCategories", id) == null) {
                return Reply.error(404, "No such category");
            }
            for (long courseId : TeachingEndpoints.ids(call.param("courseIds", ""))) {
                JsonObject c = store.get("courses", courseId);
                if (c == null) {
                    continue;
                }
                List<Long> cats = categoriesOf(c);
                if (!cats.contains(id)) {
                    cats.add(id);
                }
                c.add("courseCategoryIds", ids(cats));
            }
            return Reply.ok();
        });
    }

    /**
     * Adds a course (no courseId) or changes one from the form's fields; the category ids come as
     * "group", the teachers' as "teacherIds" (JSON arrays), the price in yuan.
     */
    private Reply saveCourse(StandInServer.Call call) {
        String name = call.param("courseName", "").trim();
        JsonObject c = call.longParam("courseId", 0) > 0 ? store.get("courses", call.longParam("courseId", 0)) : null;
        if (c == null && call.longParam("courseId", 0) > 0) {
            return Reply.error(404, "No such course");
        }
        if (name.isEmpty() || call.param("coursePrice") == null) {
            return Reply.error(400, "A course needs a name and a price");
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("campusId", campusId(call));
            c.add("studentIds", new JsonArray());
            c.addProperty("createTime", System.currentTimeMillis());
            c.addProperty("courseType", call.intParam("courseType", 1));
            c.addProperty("chargeType", call.intParam("chargeType", -1));
            c.addProperty("chargeUnit", call.intParam("chargeUnit", -1));
            c.addProperty("finishStatus", 0);
            c.addProperty("status", 0);
            c.addProperty("color", "#4A90E2");
            store.add("courses", c);
        }
        c.addProperty("name", name);
        c.addProperty("price", new BigDecimal(call.param("coursePrice")).movePointRight(2).longValue());
        c.addProperty("freq", call.intParam("freq", 0));
        c.addProperty("lessonCount", call.intParam("freq", 0));
        c.addProperty("maxStudent", call.intParam("maxStudent", 0));
        c.addProperty("consumeRule", call.intParam("consumeRule", 1));
        c.addProperty("systemId", call.longParam("systemId", 0));
        c.addProperty("startTime", call.longParam("startTime", 0));
        c.addProperty("endTime", call.longParam("endTime", 0));
        c.addProperty("introduction", call.param("introduction", ""));
        c.addProperty("siteShowStatus", call.intParam("status", 1) == 1 ? 0 : 1);
        c.add("courseCategoryIds", ids(TeachingEndpoints.ids(call.param("group", ""))));
        c.add("teacherIds", ids(TeachingEndpoints.ids(call.param("teacherIds", ""))));
        JsonObject saved = new JsonObject();
        saved.addProperty("courseId", c.get("id").getAsLong());
        saved.addProperty("courseName", name);
        saved.addProperty("courseType", c.get("courseType").getAsInt());
        saved.addProperty("courseUrl", detailUrl(call, c));
        saved.addProperty("coverUrl", "");
        saved.addProperty("showArrangeCourse", c.get("courseType").getAsInt() == 1 ? 1 : 0);
        return Reply.ok(saved);
    }

    /** A course as the course list shows it. */
    private JsonObject listRow(StandInServer.Call call, JsonObject c) {
        JsonObject row = new JsonObject();
        int students = c.getAsJsonArray("studentIds").size();
        int max = TeachingEndpoints.intOf(c, "maxStudent", 0);
        for (String key : new String[]{"id", "name", "price", "freq", "courseType", "chargeType", "chargeUnit", "finishStatus"}) {
            row.add(key, c.get(key));
        }
        row.addProperty("campusName", account.campusOf(call).get("name").getAsString());
        row.addProperty("detailUrl", detailUrl(call, c));
        row.addProperty("coverUrl", "");
        row.addProperty("studentCount", students);
        row.addProperty("enrollCount", max);
        row.addProperty("fullStatus", max > 0 && students >= max ? 1 : 0);
        row.addProperty("mSiteShowStatus", TeachingEndpoints.intOf(c, "siteShowStatus", 0));
        return row;
    }

    /** A course as the add/edit form reads it. */
    private JsonObject form(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("courseId", c.get("id").getAsLong());
        o.addProperty("courseName", c.get("name").getAsString());
        o.addProperty("coursePrice", new BigDecimal(c.get("price").getAsLong()).movePointLeft(2));
        for (String key : new String[]{"courseType", "freq", "maxStudent", "chargeType", "chargeUnit", "startTime", "endTime", "introduction", "systemId"}) {
            if (c.has(key)) {
                o.add(key, c.get(key));
            }
        }
        o.addProperty("consumeRule", TeachingEndpoints.intOf(c, "consumeRule", 1));
        o.addProperty("status", TeachingEndpoints.intOf(c, "siteShowStatus", 0) == 0 ? 1 : 0);
        o.addProperty("isDel", 0);
        JsonArray groups = new JsonArray();
        for (long id : categoriesOf(c)) {
            JsonObject g = store.get("courseCategories", id);
            if (g != null) {
                JsonObject group = new JsonObject();
                group.addProperty("groupId", id);
                group.add("groupName", g.get("name"));
                groups.add(group);
            }
        }
        o.add("groups", groups);
        JsonArray teachers = new JsonArray();
        for (long id : TeachingEndpoints.ids(str(c, "teacherIds"))) {
            JsonObject t = store.get("teachers", id);
            if (t != null) {
                teachers.add(teacher(t));
            }
        }
        o.add("teachers", teachers);
        JsonObject system = store.get("courseSystems", TeachingEndpoints.intOf(c, "systemId", 0));
        if (system != null) {
            o.add("courseSystemName", system.get("name"));
        }
        return o;
    }

    private static JsonObject teacher(JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("teacherId", t.get("id"));
        o.add("teacherName", t.get("name"));
        o.add("avatar", t.get("avatar"));
        o.add("mobile", t.get("mobile"));
        return o;
    }

    /** The course's page on the campus's mini website. */
    private String detailUrl(StandInServer.Call call, JsonObject c) {
        return str(account.campusOf(call), "homePage") + "/course/" + c.get("id").getAsLong();
    }

    private List<JsonObject> categories(StandInServer.Call call) {
        List<JsonObject> list = ofCampus(call, "courseCategories");
        list.sort(Comparator.comparingInt(g -> TeachingEndpoints.intOf(g, "sort", 0)));
        return list;
    }

    private List<JsonObject> coursesOf(StandInServer.Call call, long categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ofCampus(call, "courses")) {
            if (categoriesOf(c).contains(categoryId)) {
                out.add(c);
            }
        }
        return out;
    }

    private List<JsonObject> ofCampus(StandInServer.Call call, String collection) {
        return store.where(collection, "campusId", campusId(call));
    }

    private long campusId(StandInServer.Call call) {
        return account.campusOf(call).get("id").getAsLong();
    }

    /** A course's categories: those it was given here, else the one it was seeded with. */
    private static List<Long> categoriesOf(JsonObject c) {
        return TeachingEndpoints.ids(str(c, c.has("courseCategoryIds") ? "courseCategoryIds" : "categoryId"));
    }

    private static JsonArray ids(List<Long> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
