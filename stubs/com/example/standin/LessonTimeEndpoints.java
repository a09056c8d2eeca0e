/*
 * Stand-in for the campus settings of the teaching back-end: the campus's lesson-time slots
 * (start and end time of day, "HH:mm:ss"), its avoid-dates (holidays: a name and a first and
 * last day) and one student's audition of a lesson. Slots and avoid-dates are the seed's
 * lessonTimes / avoidDates records, each belonging to the caller's campus; a slot that overlaps
 * another of the campus is refused, as is one that ends before it starts. The audition answers
 * the lesson's detail (TeachingEndpoints) with the auditioning student.
 */
package com.example.standin;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public final class LessonTimeEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = ModuleHomeEndpoints.SCHOOL;

    private final Store store = Store.get();
    private final TeachingEndpoints teaching = new TeachingEndpoints();

    @Override
    public void register(StandInServer server) {
        String span = "/course/campusTimeSpan";
        server.route(SCHOOL, span + "/getCampusTimeSpanList", call -> {
            List<JsonObject> times = store.where("lessonTimes", "campusId", teaching.campusId(call));
            times.sort(Comparator.comparing(t -> t.get("startTime").getAsString()));
            return Reply.ok(times);
        });
        server.route(SCHOOL, span + "/addOrUpdateCampusTimeSpan", call -> {
            long campusId = teaching.campusId(call);
            long id = call.longParam("id", 0);
            String start = call.param("startTime", "");
            String end = call.param("endTime", "");
            if (start.isEmpty() || end.compareTo(start) <= 0) {
                return Reply.error(400, "The end time must be after the start time");
            }
            for (JsonObject t : store.where("lessonTimes", "campusId", campusId)) {
                if (t.get("id").getAsLong() != id && start.compareTo(t.get("endTime").getAsString()) < 0
                        && end.compareTo(t.get("startTime").getAsString()) > 0) {
                    return Reply.error(400, "The time overlaps " + t.get("startTime").getAsString().substring(0, 5)
                            + "-" + t.get("endTime").getAsString().substring(0, 5));
                }
            }
            JsonObject t = id > 0 ? store.get("lessonTimes", id) : new JsonObject();
            if (t == null) {
                return Reply.error(404, "No such lesson time");
            }
            t.addProperty("campusId", campusId);
            t.addProperty("startTime", start);
            t.addProperty("endTime", end);
            return Reply.ok(id > 0 ? t : store.add("lessonTimes", t));
        });
        server.route(SCHOOL, span + "/delCampusTimeSpan", call -> store.delete("lessonTimes", call.longParam("id", -1))
                ? Reply.ok() : Reply.error(404, "No such lesson time"));

        String avoid = "/course/campusAvoidDate";
        server.route(SCHOOL, avoid + "/list", call -> {
            List<JsonObject> dates = store.where("avoidDates", "campusId", teaching.campusId(call));
            dates.sort(Comparator.comparingLong(d -> d.get("startAvoidDate").getAsLong()));
            return Reply.ok(dates);
        });
        server.route(SCHOOL, avoid + "/saveOrUpdate", call -> {
            long id = call.longParam("id", 0);
            String name = call.param("name", "").trim();
            long start = call.longParam("startAvoidDate", 0);
            long end = call.longParam("endAvoidDate", 0);
            if (name.isEmpty() || end < start) {
                return Reply.error(400, "A name and an end day not before the start day are needed");
            }
            JsonObject d = id > 0 ? store.get("avoidDates", id) : new JsonObject();
            if (d == null) {
                return Reply.error(404, "No such avoid date");
            }
            d.addProperty("campusId", teaching.campusId(call));
            d.addProperty("name", name);
            d.addProperty("startAvoidDate", start);
            d.addProperty("endAvoidDate", end);
            return Reply.ok(id > 0 ? d : store.add("avoidDates", d));
        });
        server.route(SCHOOL, avoid + "/delCampusAvoidDateById", call -> store.delete("avoidDates", call.longParam("id", -1))
                ? Reply.ok() : Reply.error(404, "No such avoid date"));

        // ---- one student's audition of a lesson: the lesson with its auditor
        server.route(SCHOOL, "/course/lesson/auditionLesson", call -> {
            JsonObject lesson = store.get("lessons", call.longParam("lessonId", -1));
            long userId = call.longParam("userId", -1);
            if (lesson == null || store.get("students", userId) == null) {
                return Reply.error(404, "No such lesson or student");
            }
            JsonObject o = teaching.lessonDetail(call, lesson);
            o.add("auditor", teaching.userOf("students", userId));
            boolean arranged = lesson.has("auditorId") && lesson.get("auditorId").getAsLong() == userId;
            o.addProperty("adjustFlag", arranged ? 1 : 0);
            return Reply.ok(o);
        });
    }
}
