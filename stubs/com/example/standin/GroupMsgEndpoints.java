/*
 * Stand-in for the org's student list that the group-message receiver picker
 * (TXEStudentChoiceActivity) and the ERP student pickers page through: the campus's students (the
 * CRM's students) by name or phone; a student's WeChat openId is the seed's "weixin" (only
 * students with one can receive a message); isChosen marks those in the given course. The
 * picker's class tab pages ScheduleEndpoints' class arrangement list.
 */
package com.example.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class GroupMsgEndpoints implements StandInServer.Endpoints {
    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(AccountEndpoints.SERVICE, "/student/orgStudentList.json", call -> {
            String key = call.param("key", "");
            long courseId = call.longParam("courseId", -1);
            JsonObject course = store.get("courses", courseId);
            List<JsonObject> students = new ArrayList<>();
            for (JsonObject s : ofCampus(call, "students")) {
                String name = s.get("name").getAsString();
                if (s.get("delFlag").getAsInt() == 0 && (name.contains(key) || s.get("mobile").getAsString().contains(key))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("studentId", s.get("id").getAsLong());
                    v.addProperty("userId", s.get("id").getAsLong());
                    v.addProperty("name", name);
                    v.addProperty("mobile", s.get("mobile").getAsString());
                    v.addProperty("initial", s.get("initial").getAsString());
                    v.addProperty("pinyin", s.get("pinyin").getAsString());
                    v.addProperty("openId", s.has("weixin") ? s.get("weixin").getAsString() : "");
                    v.addProperty("isChosen", course != null && course.getAsJsonArray("studentIds").contains(s.get("id")));
                    students.add(v);
                }
            }
            return Reply.page("list", students, call);
        });
    }

    private List<JsonObject> ofCampus(StandInServer.Call call, String collection) {
        return store.where(collection, "campusId", account.campusOf(call).get("id").getAsLong());
    }
}
