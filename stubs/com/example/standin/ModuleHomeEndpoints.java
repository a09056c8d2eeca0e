/*
 * Stand-in for the list back-ends the ERP teaching home screens call when opened from the work tab:
 * teachers, classrooms (the CRM lists are in CrmEndpoints); a teacher added or edited from the teacher form
 * (a mobile that another teacher has is refused with the code the form knows). Records come from the seed's teachers /
 * classrooms collections and belong to the caller's campus (campusId). The school-service pages answer {records, current, total, pages};
 * the older hosts answer {list} with the envelope's pageDto.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ModuleHomeEndpoints implements StandInServer.Endpoints {
    static final String SCHOOL = "test-api.school-service.example";
    static final String SERVICE = AccountEndpoints.SERVICE;
    static final String COURSE = "test-course.example";

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        server.route(SCHOOL, "/user/teacher/page", call -> {
            int status = call.intParam("status", -1);
            String key = call.param("searchKey", "");
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject t : ofCampus(call, "teachers")) {
                if ((status < 0 || t.get("status").getAsInt() == status) && t.get("name").getAsString().contains(key)) {
                    teachers.add(t);
                }
            }
            return records(teachers, call);
        });
        server.route(SCHOOL, "/user/teacher/save", call -> {
            long id = call.longParam("id", 0);
            String mobile = call.param("mobile", "");
            for (JsonObject t : store.list("teachers")) {
                if (t.get("id").getAsLong() != id && t.get("mobile").getAsString().equals(mobile)) {
                    return Reply.error(2012001000L, "This mobile belongs to another teacher");
                }
            }
            JsonObject t = id > 0 ? store.get("teachers", id) : new JsonObject();
            if (t == null) {
                return Reply.error(404, "No such teacher");
            }
            t.addProperty("name", call.param("name", ""));
            t.addProperty("mobile", mobile);
            t.addProperty("gender", call.intParam("gender", 2));
            t.addProperty("birthday", call.longParam("birthday", 0));
            t.addProperty("remark", call.param("remark", ""));
            t.addProperty("avatarId", call.longParam("avatarId", 0));
            if (id <= 0) {
                t.addProperty("campusId", account.campusOf(call).get("id").getAsLong());
                t.addProperty("avatar", "");
                t.addProperty("status", 0);
                t.addProperty("score", 0);
                t.addProperty("finishClassTime", 0);
                t.addProperty("totalClassTime", 0);
                t.addProperty("finishStudentCount", "0");
                t.addProperty("totalStudentCount", "0");
                t.addProperty("createTime", System.currentTimeMillis());
                t.addProperty("classRecordFlag", 0);
                store.add("teachers", t);
            }
            return Reply.ok();
        });
        server.route(COURSE, "/classroom/getOrgClassRoomsList.json", call -> {
            int status = call.intParam("status", -1);
            String key = call.param("key", "");
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject r : ofCampus(call, "classrooms")) {
                if ((status < 0 || r.get("recycleStatus").getAsInt() == status) && r.get("roomName").getAsString().contains(key)) {
                    rooms.add(TeachingEndpoints.roomView(r));
                }
            }
            return Reply.page("list", rooms, call);
        });
    }

    private List<JsonObject> ofCampus(StandInServer.Call call, String collection) {
        return store.where(collection, "campusId", account.campusOf(call).get("id").getAsLong());
    }

    /** One page as the school-service sends it: {records, current, total, pages}. */
    static Reply records(List<JsonObject> all, StandInServer.Call call) {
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
