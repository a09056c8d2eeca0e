/*
 * Stand-in for the web back-end's sign-in table exports (ExportFileUtils): a course's sign-in
 * table for a period, and one student's sign-in records in every course. The table is a CSV file
 * (spreadsheets open it) built from the seed's courses / lessons / signIns and the CRM's students:
 * one row per student of each lesson, with the lesson's time and the student's status and remark
 * ("Not signed" where no sign-in is stored).
 */
package com.example.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class SignExportEndpoints implements StandInServer.Endpoints {
    static final String KE = "test-ke.school-app.example";
    static final String HEADER = "Course,Lesson,Time,Student,Status,Remark\n";

    private final Store store = Store.get();
    private final TeachingEndpoints teaching = new TeachingEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(KE, "/signIn/exportCourseSignIn.json", call -> {
            JsonObject course = store.get("courses", call.longParam("courseId", -1));
            if (course == null) {
                return Reply.error(404, "No such course");
            }
            long start = call.longParam("startTime", 0);
            long end = call.longParam("endTime", Long.MAX_VALUE);
            StringBuilder table = new StringBuilder(HEADER);
            for (JsonObject lesson : teaching.lessonsOfCourse(course.get("id").getAsLong())) {
                long time = lesson.get("startTime").getAsLong();
                if (time >= start && time <= end) {
                    for (JsonElement sid : lesson.getAsJsonArray("studentIds")) {
                        row(table, course, lesson, sid.getAsLong());
                    }
                }
            }
            return csv(table);
        });
        server.route(KE, "/signIn/exportStudentSignIn.json", call -> {
            long studentId = call.longParam("studentId", -1);
            if (store.get("students", studentId) == null) {
                return Reply.error(404, "No such student");
            }
            StringBuilder table = new StringBuilder(HEADER);
            for (JsonObject course : store.list("courses")) {
                for (JsonObject lesson : teaching.lessonsOfCourse(course.get("id").getAsLong())) {
                    for (JsonElement sid : lesson.getAsJsonArray("studentIds")) {
                        if (sid.getAsLong() == studentId) {
                            row(table, course, lesson, studentId);
                        }
                    }
                }
            }
            return csv(table);
        });
    }

    private void row(StringBuilder table, JsonObject course, JsonObject lesson, long studentId) {
        JsonObject sign = teaching.signOf(lesson.get("id").getAsLong(), studentId);
        table.append(course.get("name").getAsString()).append(',')
                .append(lesson.get("index").getAsInt()).append(' ').append(lesson.get("name").getAsString()).append(',')
                .append(TeachingEndpoints.time(lesson.get("startTime").getAsLong())).append(',')
                .append(teaching.name(studentId)).append(',')
                .append(TeachingEndpoints.STATUS[sign == null ? 0 : sign.get("status").getAsInt()]).append(',')
                .append(sign == null ? "" : sign.get("remark").getAsString()).append('\n');
    }

    private static Reply csv(StringBuilder table) {
        return Reply.file(table.toString().getBytes(StandardCharsets.UTF_8), "text/csv;charset=UTF-8");
    }
}
