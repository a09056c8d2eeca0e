/*
 * Stand-in for the live lesson service (LiveLessonApi's host, https in the test environment: see
 * HttpsTunnel): a campus's live room, its lesson categories, its lessons, each lesson's messages
 * (the teacher's area 0 and the discussion area 1), blackboard and members. Records come from the
 * seed's liveRooms / liveCategories / liveLessons / liveMessages / liveMembers collections; a room
 * belongs to a campus (campusId), the rest to a room (roomId) or a lesson (lessonId). Counts are
 * computed from the records; a room's QR code picture shows its page. Lists of lessons and
 * messages are answered as plain arrays (data is the array), the member list as {list}. Reported
 * events are kept (liveEvents). A lesson's invite card (inviteCard: its page, inviter and count)
 * is answered by inviteInfo and its page served as HTML, as is a lesson's own page.
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WeliveEndpoints implements StandInServer.Endpoints {
    static final String HOST = "test-live.lesson-host.example";
    private static final String PAGES = "https://" + HOST;

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        store.idKey("liveRooms", "roomId");
        store.idKey("liveCategories", "categoryId");
        server.route(HOST, "/room/create.json", call -> Reply.ok(room(call)));
        server.route(HOST, "/room/detail.json", call -> Reply.ok(room(call)));
        // the room's QR code picture (/room/ROOM/qrcode.png): its page, drawn as a QR code
        server.route(HOST, "/room/*", call -> {
            JsonObject room = call.path.matches("/room/\\d+/qrcode.png") ? store.get("liveRooms", Long.parseLong(call.path.split("/")[2])) : null;
            return room == null ? null : MeScreensEndpoints.qrPicture(room.get("roomUrl").getAsString());
        });
        server.route(HOST, "/room/update.json", call -> {
            // field 1 the logo, 2 the name, 4 the description
            String[] fields = {null, "avatar", "name", null, "description"};
            int field = call.intParam("field", 0);
            if (field <= 0 || field >= fields.length || fields[field] == null) {
                return Reply.error(1, "Nothing to change");
            }
            room(call).addProperty(fields[field], call.param("value", ""));
            return Reply.ok();
        });

        server.route(HOST, "/category/categoryList.json", call -> {
            String name = call.param("categoryName", "");
            JsonArray list = new JsonArray();
            for (JsonObject c : categories(call)) {
                if (c.get("categoryName").getAsString().contains(name)) {
                    JsonObject out = c.deepCopy();
                    out.addProperty("lessonCount", store.where("liveLessons", "categoryId", c.get("categoryId").getAsLong()).size());
                    list.add(out);
                }
            }
            return Reply.ok(list);
        });
        server.route(HOST, "/category/addCategory.json", call -> {
            String name = call.param("categoryName", "").trim();
            if (name.isEmpty()) {
                return Reply.error(1, "Category name is empty");
            }
            for (JsonObject c : categories(call)) {
                if (c.get("categoryName").getAsString().equals(name)) {
                    return Reply.error(1, "Category already exists");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("roomId", roomId(call));
            c.addProperty("categoryName", name);
            c.addProperty("sort", categories(call).size() + 1);
            c.addProperty("lessonCount", 0);
            return Reply.ok(store.add("liveCategories", c));
        });
        server.route(HOST, "/category/modifyCategory.json", call -> {
            JsonObject c = store.get("liveCategories", call.longParam("categoryId", -1));
            if (c == null) {
                return Reply.error(404, "No such category");
            }
            c.addProperty("categoryName", call.param("categoryName", ""));
            return Reply.ok(c);
        });
        server.route(HOST, "/category/delCategory.json", call -> {
            long id = call.longParam("categoryId", -1);
            if (!store.where("liveLessons", "categoryId", id).isEmpty()) {
                return Reply.error(1, "The category still has lessons");
            }
            return store.delete("liveCategories", id) ? Reply.ok() : Reply.error(404, "No such category");
        });
        server.route(HOST, "/category/sortCategory.json", call -> {
            // the ids in their new order: a JSON array or joined with commas
            String[] ids = call.param("categoryIds", "").replaceAll("[\\[\\]\\s]", "").split(",");
            for (int i = 0; i < ids.length; i++) {
                JsonObject c = ids[i].isEmpty() ? null : store.get("liveCategories", Long.parseLong(ids[i]));
                if (c != null) {
                    c.addProperty("sort", i + 1);
                }
            }
            return Reply.ok();
        });

        server.route(HOST, "/lesson/create.json", call -> {
            if (call.param("name", "").trim().isEmpty()) {
                return Reply.error(1, "Lesson title is empty");
            }
            JsonObject staff = account.staffOf(call);
            JsonObject lesson = new JsonObject();
            lesson.addProperty("roomId", roomId(call));
            lesson.addProperty("name", call.param("name"));
            lesson.addProperty("description", call.param("description", ""));
            lesson.addProperty("avatar", call.param("url", ""));
            lesson.addProperty("startTime", call.longParam("startTime", System.currentTimeMillis()));
            lesson.addProperty("categoryId", call.longParam("categoryId", 0));
            lesson.addProperty("password", call.param("password", ""));
            lesson.addProperty("teacherId", staff.get("id").getAsLong());
            lesson.addProperty("teacherName", staff.get("name").getAsString());
            lesson.addProperty("status", 0);
            lesson.addProperty("hidden", 0);
            store.add("liveLessons", lesson);
            return Reply.ok(lessonOut(call, lesson));
        });
        server.route(HOST, "/lesson/listLessons.json", call -> {
            // lessonListType 1: mine, 2: the other teachers', else all; newest first, after lastId
            int type = call.intParam("lessonListType", 0);
            String key = call.param("key", "");
            String categoryIds = "," + call.param("categoryIds", "").replaceAll("[\\[\\]\\s]", "") + ",";
            long staffId = account.staffOf(call).get("id").getAsLong();
            List<JsonObject> lessons = store.where("liveLessons", "roomId", roomId(call));
            java.util.Collections.reverse(lessons);
            JsonArray page = new JsonArray();
            boolean after = call.longParam("lastId", -1) < 0;
            for (JsonObject l : lessons) {
                boolean mine = l.get("teacherId").getAsLong() == staffId;
                if (after && l.get("name").getAsString().contains(key) && (type != 1 || mine) && (type != 2 || !mine)
                        && (categoryIds.equals(",,") || categoryIds.contains("," + l.get("categoryId").getAsLong() + ","))
                        && page.size() < call.intParam("pageSize", 20)) {
                    page.add(lessonOut(call, l));
                }
                after |= l.get("id").getAsLong() == call.longParam("lastId", -1);
            }
            return Reply.ok(page);
        });
        server.route(HOST, "/lesson/detail.json", call -> {
            JsonObject l = store.get("liveLessons", call.longParam("id", -1));
            return l == null ? Reply.error(404, "No such lesson") : Reply.ok(lessonOut(call, l));
        });
        server.route(HOST, "/lesson/update.json", call -> {
            JsonObject l = store.get("liveLessons", call.longParam("id", -1));
            if (l == null) {
                return Reply.error(404, "No such lesson");
            }
            // field 1 the logo, 2 the title, 3 hidden, 4 the introduction, 5 the password,
            // 6 the category, 8 the start time
            String[] fields = {null, "avatar", "name", "hidden", "description", "password", "categoryId", null, "startTime"};
            int field = call.intParam("field", 0);
            if (field <= 0 || field >= fields.length || fields[field] == null) {
                return Reply.error(1, "Nothing to change");
            }
            if (field == 2 && call.param("value", "").trim().isEmpty()) {
                return Reply.error(1, "Lesson title is empty");
            }
            l.add(fields[field], Store.toJson(java.util.Collections.singletonMap("v", call.param("value", ""))).get("v"));
            return Reply.ok();
        });
        server.route(HOST, "/lesson/end.json", call -> {
            JsonObject l = store.get("liveLessons", call.longParam("id", -1));
            if (l == null) {
                return Reply.error(404, "No such lesson");
            }
            l.addProperty("status", 1);
            return Reply.ok();
        });
        server.route(HOST, "/lesson/delete.json", call -> store.delete("liveLessons", call.longParam("id", -1))
                ? Reply.ok() : Reply.error(404, "No such lesson"));
        server.route(HOST, "/lesson/share.json", call -> {
            JsonObject l = store.get("liveLessons", call.longParam("id", -1));
            if (l == null) {
                return Reply.error(404, "No such lesson");
            }
            JsonObject share = new JsonObject();
            share.addProperty("title", l.get("name").getAsString());
            share.addProperty("content", l.get("description").getAsString());
            share.addProperty("imageUrl", l.get("avatar").getAsString());
            share.addProperty("shareUrl", PAGES + "/lesson/" + l.get("id").getAsLong() + ".html");
            return Reply.ok(share);
        });
        // a lesson's page (/lesson/LESSON.html): its title and introduction
        server.route(HOST, "/lesson/*", call -> {
            JsonObject l = call.path.matches("/lesson/\\d+\\.html") ? store.get("liveLessons", Long.parseLong(call.path.replaceAll("\\D", ""))) : null;
            if (l == null) {
                return null;
            }
            return Reply.html(l.get("name").getAsString(), "<p>" + l.get("description").getAsString() + "</p>");
        });
        server.route(HOST, "/invite/inviteInfo.json", call -> {
            // cardStatus 0 with the lesson's invite card (cardInfo), 1 when the lesson has none
            JsonObject l = store.get("liveLessons", call.longParam("lessonId", -1));
            if (l == null) {
                return Reply.error(404, "No such lesson");
            }
            JsonObject card = new JsonObject();
            card.addProperty("cardStatus", l.has("inviteCard") ? 0 : 1);
            if (l.has("inviteCard")) {
                card.add("cardInfo", l.get("inviteCard"));
            }
            return Reply.ok(card);
        });
        // a lesson's invite card page (/invite/LESSON.html): the lesson, its inviter and how many she invited
        server.route(HOST, "/invite/*", call -> {
            JsonObject l = call.path.matches("/invite/\\d+\\.html") ? store.get("liveLessons", Long.parseLong(call.path.replaceAll("\\D", ""))) : null;
            if (l == null || !l.has("inviteCard")) {
                return null;
            }
            JsonObject card = l.getAsJsonObject("inviteCard");
            return Reply.html(l.get("name").getAsString(), "<p>" + card.get("inviterName").getAsString() + " invited "
                    + card.get("inviteNum").getAsInt() + "</p>");
        });
        server.route(HOST, "/event/report.json", call -> {
            // the reported event is kept with its type and lesson
            JsonObject event = new JsonObject();
            event.addProperty("eventType", call.intParam("eventType", 0));
            event.addProperty("lessonId", call.longParam("lessonId", 0));
            store.add("liveEvents", event);
            return Reply.ok();
        });

        server.route(HOST, "/message/getCCUrl.json", call -> {
            // the lesson's message socket address (ccUrl), empty for a lesson that has none
            JsonObject l = store.get("liveLessons", call.longParam("lessonId", -1));
            if (l == null) {
                return Reply.error(404, "No such lesson");
            }
            JsonObject cc = new JsonObject();
            cc.addProperty("ccUrl", l.has("ccUrl") ? l.get("ccUrl").getAsString() : "");
            return Reply.ok(cc);
        });
        server.route(HOST, "/message/send.json", call -> {
            JsonObject l = store.get("liveLessons", call.longParam("lessonId", -1));
            if (l == null) {
                return Reply.error(404, "No such lesson");
            }
            int type = call.intParam("msgType", 0);
            if (type == 0 && call.param("content", "").trim().isEmpty()) {
                return Reply.error(1, "Message is empty");
            }
            JsonObject staff = account.staffOf(call);
            JsonObject m = new JsonObject();
            m.addProperty("lessonId", l.get("id").getAsLong());
            m.addProperty("uniqueId", UUID.randomUUID().toString());
            m.addProperty("msgType", type);
            m.addProperty("areaType", call.intParam("areaType", 0));
            m.addProperty("nickname", staff.get("name").getAsString());
            m.addProperty("avatar", staff.get("avatar").getAsString());
            m.addProperty("createTime", System.currentTimeMillis());
            m.addProperty("openId", "");
            m.addProperty("studentStatus", 0);
            if (type == 0) {
                m.addProperty("content", call.param("content"));
            } else {
                m.add(type == 5 ? "videoDto" : "file", new JsonParser().parse(call.param(type == 5 ? "videoDto" : "file", "{}")));
            }
            return Reply.ok(store.add("liveMessages", m));
        });
        server.route(HOST, "/message/latest.json", call -> {
            List<JsonObject> all = messages(call);
            return Reply.ok(array(all.subList(Math.max(0, all.size() - call.intParam("count", 20)), all.size())));
        });
        // history: the page of messages before id (older pages of either area)
        server.route(HOST, "/message/history.json", call -> around(call, false));
        // get: the messages from id on (order 0, newer) or the page before it (order 1)
        server.route(HOST, "/message/get.json", call -> around(call, call.intParam("order", 0) == 0));
        server.route(HOST, "/message/recall.json", call -> {
            JsonObject m = store.get("liveMessages", call.longParam("id", -1));
            if (m == null || m.get("lessonId").getAsLong() != call.longParam("lessonId", -1)) {
                return Reply.error(404, "No such message");
            }
            m.addProperty("recalled", true);
            return Reply.ok();
        });
        server.route(HOST, "/message/getRecallIndexList.json", call -> {
            JsonArray ids = new JsonArray();
            for (JsonObject m : store.where("liveMessages", "lessonId", call.longParam("lessonId", -1))) {
                if (m.has("recalled") && m.get("areaType").getAsInt() == call.intParam("areaType", 0)) {
                    ids.add(m.get("id").getAsLong());
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", ids);
            return Reply.ok(data);
        });

        server.route(HOST, "/blackboard/list.json", call -> Reply.ok(board(call, "blackboard")));
        server.route(HOST, "/blackboard/getVideos.json", call -> Reply.ok(board(call, "blackboardVideos")));
        server.route(HOST, "/blackboard/save.json", call -> {
            JsonObject l = store.get("liveLessons", call.longParam("lessonId", -1));
            if (l == null) {
                return Reply.error(404, "No such lesson");
            }
            l.add("blackboard", new JsonParser().parse(call.param("blackboardDtos", "[]")));
            return Reply.ok();
        });

        server.route(HOST, "/audience/getAudienceCount.json", call -> {
            int mobile = 0;
            List<JsonObject> members = store.where("liveMembers", "lessonId", call.longParam("lessonId", -1));
            for (JsonObject m : members) {
                mobile += m.get("mobile").getAsString().isEmpty() ? 0 : 1;
            }
            JsonObject count = new JsonObject();
            count.addProperty("totalCount", members.size());
            count.addProperty("hasMobileCount", mobile);
            return Reply.ok(count);
        });
        server.route(HOST, "/audience/getAudienceByLessonId.json", call -> {
            // type 1: those with a mobile number, else all; ordered by id, after lastId
            JsonArray list = new JsonArray();
            for (JsonObject m : store.where("liveMembers", "lessonId", call.longParam("lessonId", -1))) {
                if (m.get("id").getAsLong() > call.longParam("lastId", -1) && list.size() < call.intParam("pageSize", 20)
                        && (call.intParam("type", 0) != 1 || !m.get("mobile").getAsString().isEmpty())) {
                    list.add(m);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
        server.route(HOST, "/audience/updateStudentStatus.json", call -> {
            // status 1 mutes the member, 0 lets them speak again
            for (JsonObject m : store.where("liveMembers", "lessonId", call.longParam("lessonId", -1))) {
                if (m.get("openId").getAsString().equals(call.param("openId", ""))) {
                    m.addProperty("status", call.intParam("status", 0));
                    return Reply.ok();
                }
            }
            return Reply.error(404, "No such member");
        });
        // a member becomes a lead (type 2) or a student (type 3) of the campus
        server.route(HOST, "/audience/transToClue.json", call -> memberType(call, 2));
        server.route(HOST, "/audience/transToStudent.json", call -> memberType(call, 3));
    }

    private Reply memberType(StandInServer.Call call, int type) {
        List<String> openIds = java.util.Arrays.asList(call.param("openId", "").split(","));
        boolean found = false;
        for (JsonObject m : store.list("liveMembers")) {
            if (openIds.contains(m.get("openId").getAsString())) {
                m.addProperty("type", type);
                found = true;
            }
        }
        return found ? Reply.ok() : Reply.error(404, "No such member");
    }

    /** The caller's campus's live room, made on first use. */
    private JsonObject room(StandInServer.Call call) {
        JsonObject campus = account.campusOf(call);
        List<JsonObject> rooms = store.where("liveRooms", "campusId", campus.get("id").getAsLong());
        if (!rooms.isEmpty()) {
            return rooms.get(0);
        }
        JsonObject room = new JsonObject();
        room.addProperty("campusId", campus.get("id").getAsLong());
        room.addProperty("name", campus.get("name").getAsString());
        room.addProperty("avatar", "");
        room.addProperty("description", "");
        store.add("liveRooms", room);
        long id = room.get("roomId").getAsLong();
        room.addProperty("roomUrl", PAGES + "/room/" + id + ".html");
        room.addProperty("qrcodeUrl", PAGES + "/room/" + id + "/qrcode.png");
        room.addProperty("welcomeUrl", PAGES + "/room/welcome.html");
        return room;
    }

    private long roomId(StandInServer.Call call) {
        return room(call).get("roomId").getAsLong();
    }

    private List<JsonObject> categories(StandInServer.Call call) {
        List<JsonObject> list = store.where("liveCategories", "roomId", roomId(call));
        list.sort((a, b) -> Long.compare(a.get("sort").getAsLong(), b.get("sort").getAsLong()));
        return list;
    }

    /** A lesson as the caller sees it: its category, member count, pages and ownType (0 mine, 1 another teacher's). */
    private JsonObject lessonOut(StandInServer.Call call, JsonObject lesson) {
        JsonObject out = lesson.deepCopy();
        long id = lesson.get("id").getAsLong();
        JsonObject category = store.get("liveCategories", lesson.get("categoryId").getAsLong());
        out.add("category", category == null ? new JsonObject() : category);
        out.addProperty("studentCount", store.where("liveMembers", "lessonId", id).size());
        out.addProperty("ownType", lesson.get("teacherId").getAsLong() == account.staffOf(call).get("id").getAsLong() ? 0 : 1);
        out.addProperty("detailUrl", PAGES + "/lesson/" + id + ".html");
        out.addProperty("liveUrl", PAGES + "/lesson/" + id + "/live.html");
        out.remove("blackboard");
        out.remove("blackboardVideos");
        return out;
    }

    /** The lesson's messages of the asked area, oldest first, recalled ones left out. */
    private List<JsonObject> messages(StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.where("liveMessages", "lessonId", call.longParam("lessonId", -1))) {
            if (!m.has("recalled") && m.get("areaType").getAsInt() == call.intParam("areaType", 0)) {
                out.add(m);
            }
        }
        return out;
    }

    /** count messages from id on (newer), or the count messages just before id. */
    private Reply around(StandInServer.Call call, boolean newer) {
        long id = call.longParam("id", 0);
        int count = call.intParam("count", 20);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject m : messages(call)) {
            long index = m.get("id").getAsLong();
            if (newer ? index >= id && picked.size() < count : index < id) {
                picked.add(m);
            }
        }
        return Reply.ok(array(newer ? picked : picked.subList(Math.max(0, picked.size() - count), picked.size())));
    }

    private JsonElement board(StandInServer.Call call, String field) {
        JsonObject l = store.get("liveLessons", call.longParam("lessonId", -1));
        return l != null && l.has(field) ? l.get(field) : new JsonArray();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
