/*
 * Stand-in for the marketing back-end on the shared API test host (test-hd.api.example): the
 * campus's marketing activities of every kind (parties, lucky draws, votes, referral campaigns;
 * seed "marketingActivities", templateType 1 to 4) and the template square ("templates"), party
 * sign-ups ("signUps"), vote participants ("votes"), lucky-draw winners ("prizes"), referral
 * customers and brokers ("referrals", "brokers"), WeChat school messages ("schoolMessages"), batch
 * articles ("articles") and group SMS ("groupSms"); groupons ("groupons") on the school-service
 * host under /market. Records belong to the caller's campus (campusId). An activity's "open" flag
 * is what the detail screens switch; its phase (1 not started, 2 ongoing, 3 finished) is worked out
 * from its times. Visits are counted per day in the activity's "visits" ({date: count}).
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MarketingEndpoints implements StandInServer.Endpoints {
    static final String HD = "test-hd.api.example";
    static final String SCHOOL = "test-api.school-service.example";
    static final String ACTIVITIES = "marketingActivities";

    private final Store store = Store.get();
    private final AccountEndpoints account = new AccountEndpoints();

    @Override
    public void register(StandInServer server) {
        activities(server);
        parties(server);
        schoolMessages(server);
    }

    /* ---------------------------------------------------------------- activities, templates */

    private void activities(StandInServer server) {
        server.route(HD, "/marketing/activityMerge/activityList.json", call -> {
            int type = call.intParam("templateType", 0);
            int phase = call.intParam("status", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : ofCampus(call, ACTIVITIES)) {
                if ((type <= 0 || a.get("templateType").getAsInt() == type) && (phase < 0 || phase(a) == phase)) {
                    rows.add(listRow(a));
                }
            }
            sort(rows, "1".equals(call.param("isSortedByPopular")) ? "brouseCount" : "updateTime");
            return Reply.page("activityList", rows, call);
        });
        server.route(HD, "/marketing/activityMerge/templateList.json", call -> {
            int type = call.intParam("templateType", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.list("templates")) {
                if (type <= 0 || t.get("templateType").getAsInt() == type) {
                    JsonObject row = t.deepCopy();
                    row.addProperty("amountOfUsage", store.where(ACTIVITIES, "templateId", t.get("templateId").getAsLong()).size());
                    rows.add(row);
                }
            }
            if ("1".equals(call.param("isSortedByPopular"))) {
                sort(rows, "amountOfUsage");
            }
            return Reply.page("templates", rows, call);
        });
        server.route(HD, "/marketing/activityMerge/getOrgActivityAmountInfo.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("activityTotal", ofCampus(call, ACTIVITIES).size());
            data.add("mostActivityTotalForFreeVersion", store.setting("mostActivityTotalForFreeVersion"));
            data.add("mostActivityTotalForPayVersion", store.setting("mostActivityTotalForPayVersion"));
            return Reply.ok(data);
        });
        server.route(HD, "/marketing/activityMerge/saveConsultBaiJin.json", call -> {
            JsonObject consult = new JsonObject();
            consult.add("campusId", campus(call).get("id"));
            consult.add("staffId", account.staffOf(call).get("id"));
            consult.addProperty("createTime", System.currentTimeMillis());
            return Reply.ok(store.add("marketingConsults", consult));
        });
        server.route(HD, "/marketing/wechat/bindInfo.json", call -> {
            List<JsonObject> binds = ofCampus(call, "wechatBinds");
            return Reply.ok(binds.isEmpty() ? new JsonObject() : binds.get(0));
        });
    }

    /** The row of the "my activities" list: phase and its label, counts, last change. */
    private JsonObject listRow(JsonObject a) {
        JsonObject row = new JsonObject();
        row.add("activityId", a.get("id"));
        row.add("templateId", a.get("templateId"));
        row.add("templateType", a.get("templateType"));
        row.add("templateTypeStr", a.get("templateTypeStr"));
        row.add("title", a.get("title"));
        row.addProperty("status", phase(a));
        row.addProperty("statusStr", PHASES[phase(a)]);
        row.add("startTime", a.get("startTime"));
        row.add("endTime", a.get("endTime"));
        row.addProperty("brouseCount", visits(a));
        row.add("updateTime", a.get("updateTime"));
        return row;
    }

    private static final String[] PHASES = {"", "Not started", "Ongoing", "Finished"};

    /** 1 not started, 2 ongoing, 3 finished, from the activity's start and end times. */
    static int phase(JsonObject a) {
        long now = System.currentTimeMillis();
        if (now < a.get("startTime").getAsLong()) {
            return 1;
        }
        return now <= a.get("endTime").getAsLong() ? 2 : 3;
    }

    /** All visits of the activity (the sum of its days). */
    static long visits(JsonObject a) {
        long sum = 0;
        if (a.has("visits")) {
            for (Map.Entry<String, JsonElement> day : a.getAsJsonObject("visits").entrySet()) {
                sum += day.getValue().getAsLong();
            }
        }
        return sum;
    }

    /** The visits per day, newest first, as [{date, count}]. */
    static JsonArray visitDays(JsonObject a) {
        // today first, with no visits yet when nobody came
        if (!a.has("visits")) {
            a.add("visits", new JsonObject());
        }
        if (!a.getAsJsonObject("visits").has(today())) {
            a.getAsJsonObject("visits").addProperty(today(), 0);
        }
        List<String> days = new ArrayList<>(a.getAsJsonObject("visits").keySet());
        Collections.sort(days, Collections.reverseOrder());
        JsonArray list = new JsonArray();
        for (String day : days) {
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            o.add("count", a.getAsJsonObject("visits").get(day));
            list.add(o);
        }
        return list;
    }

    /* ---------------------------------------------------------------- parties */

    private void parties(StandInServer server) {
        server.route(HD, "/activity/marketing/addActivity.json", call -> {
            JsonObject a = new JsonObject();
            a.add("campusId", campus(call).get("id"));
            a.addProperty("templateType", 1);
            a.addProperty("templateTypeStr", "Activity");
            a.addProperty("open", 1);
            a.add("visits", new JsonObject());
            partyFields(a, call);
            store.add(ACTIVITIES, a);
            return Reply.ok(partyDetail(a));
        });
        server.route(HD, "/activity/marketing/modActivity.json", call -> {
            JsonObject a = activity(call, "id");
            if (a == null) {
                return Reply.error(404, "No such activity");
            }
            if (call.param("name") == null) {
                // only the switch: 1 open, 0 closed
                a.addProperty("open", call.intParam("status", 1));
            } else {
                partyFields(a, call);
            }
            return Reply.ok(partyDetail(a));
        });
        server.route(HD, "/activity/marketing/deleteActivity.json", call -> deleteActivity(call));
        server.route(HD, "/activity/marketing/activityDetail.json", call -> {
            JsonObject a = activity(call, "id");
            return a == null ? Reply.error(404, "No such activity") : Reply.ok(partyDetail(a));
        });
        server.route(HD, "/activity/marketing/activityShare.json", call -> share(activity(call, "id")));
        server.route(HD, "/activity/marketing/accessStatistics.json", call -> {
            JsonObject a = activity(call, "activityId");
            return a == null ? Reply.error(404, "No such activity") : Reply.ok(visitDays(a));
        });
        server.route(HD, "/activity/marketing/enrollList.json", call -> {
            // Newest first, the page after the sign-up enrollId (0: from the start).
            List<JsonObject> rows = store.where("signUps", "activityId", call.longParam("activityId", -1));
            sort(rows, "id");
            long after = call.longParam("enrollId", 0);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject r : rows) {
                if ((after <= 0 || r.get("id").getAsLong() < after) && page.size() < 20) {
                    page.add(r);
                }
            }
            return Reply.page(null, page, 1, 0);
        });
        server.route(HD, "/activity/marketing/exportActivities.json", call -> export(call, "signUps", call.longParam("id", -1)));
    }

    private void partyFields(JsonObject a, StandInServer.Call call) {
        a.addProperty("templateId", call.longParam("templateId", 0));
        a.addProperty("templateTypeId", call.intParam("templateTypeId", 3));
        a.addProperty("title", call.param("name", ""));
        a.addProperty("startTime", call.longParam("startTime", 0));
        a.addProperty("endTime", call.longParam("endTime", 0));
        a.addProperty("enrollDeadline", call.longParam("enrollDeadline", 0));
        a.addProperty("countLimit", call.intParam("countLimit", 0));
        a.addProperty("content", call.param("content", "[]"));
        a.addProperty("customConf", call.param("customConf", "[]"));
        JsonElement address = call.param("addressDetail") == null ? null : new JsonParser().parse(call.param("addressDetail"));
        if (address != null && address.isJsonObject() && address.getAsJsonObject().has("name")) {
            a.add("address", address.getAsJsonObject().get("name"));
        }
        a.addProperty("updateTime", System.currentTimeMillis());
    }

    private JsonObject partyDetail(JsonObject a) {
        JsonObject d = new JsonObject();
        d.add("id", a.get("id"));
        d.add("name", a.get("title"));
        d.addProperty("browseCount", visits(a));
        d.addProperty("enrollCount", store.where("signUps", "activityId", a.get("id").getAsLong()).size());
        d.add("status", a.get("open"));
        for (String f : new String[]{"startTime", "endTime", "enrollDeadline", "updateTime", "address", "countLimit", "templateId", "templateTypeId", "content", "customConf"}) {
            d.add(f, a.get(f));
        }
        d.addProperty("url", pageUrl(a));
        return d;
    }

    /** The activity named by the request parameter, when it is the caller's campus's. */
    private JsonObject activity(StandInServer.Call call, String param) {
        JsonObject a = store.get(ACTIVITIES, call.longParam(param, -1));
        return a != null && a.get("campusId").getAsLong() == campus(call).get("id").getAsLong() ? a : null;
    }

    private Reply deleteActivity(StandInServer.Call call) {
        JsonObject a = activity(call, call.param("activityId") != null ? "activityId" : "id");
        return a != null && store.delete(ACTIVITIES, a.get("id").getAsLong()) ? Reply.ok() : Reply.error(404, "No such activity");
    }

    /** What a share of the activity's page carries. */
    private Reply share(JsonObject a) {
        if (a == null) {
            return Reply.error(404, "No such activity");
        }
        JsonObject d = new JsonObject();
        d.add("title", a.get("title"));
        d.addProperty("content", a.get("title").getAsString());
        d.addProperty("imageUrl", "");
        d.addProperty("shareUrl", pageUrl(a));
        return Reply.ok(d);
    }

    static String pageUrl(JsonObject a) {
        return "http://" + HD + "/activity/page/" + a.get("id").getAsLong();
    }

    /** Keeps a request to mail the records of one activity (or campus) to an address. */
    private Reply export(StandInServer.Call call, String what, long activityId) {
        String email = call.param("email", "");
        if (!email.contains("@")) {
            return Reply.error(400, "Please enter a valid email address");
        }
        JsonObject e = new JsonObject();
        e.add("campusId", campus(call).get("id"));
        e.addProperty("what", what);
        e.addProperty("activityId", activityId);
        e.addProperty("email", email);
        e.addProperty("time", System.currentTimeMillis());
        return Reply.ok(store.add("exports", e));
    }

    /* ---------------------------------------------------------------- WeChat school messages */

    private void schoolMessages(StandInServer server) {
        server.route(HD, "/schoolMsg/banner.json", call -> {
            JsonElement banner = store.setting("schoolMsgBanner");
            return Reply.ok(banner == null ? new JsonObject() : banner);
        });
        server.route(HD, "/schoolMsg/record/list.json", call -> {
            List<JsonObject> rows = ofCampus(call, "schoolMessages");
            sort(rows, "createTime");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : rows) {
                out.add(messageRow(m));
            }
            return Reply.page(null, out, call);
        });
        server.route(HD, "/schoolMsg/generateViewUrl.json", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("viewUrl", "http://" + HD + "/schoolMsg/view?msgType=" + call.param("msgType", "0")
                    + "&subject=" + java.net.URLEncoder.encode(call.param("subject", ""), "UTF-8"));
            return Reply.ok(data);
        });
        server.route(HD, "/schoolMsg/send.json", call -> {
            JsonObject m = new JsonObject();
            m.add("campusId", campus(call).get("id"));
            m.addProperty("msgType", call.intParam("msgType", 0));
            m.addProperty("receiverType", call.intParam("receiverType", 1));
            m.addProperty("subject", call.param("subject", ""));
            m.addProperty("content", call.param("content", ""));
            m.addProperty("catalog", call.param("catalog", ""));
            m.add("sender", account.staffOf(call).get("name"));
            m.addProperty("createTime", System.currentTimeMillis());
            m.addProperty("audioLength", call.intParam("audioLength", 0));
            m.addProperty("audioStorageId", call.longParam("audioStorageId", 0));
            JsonArray pictures = new JsonArray();
            for (JsonElement id : array(call.param("picStorageIds"))) {
                JsonObject p = new JsonObject();
                p.add("orgStorageId", id);
                pictures.add(p);
            }
            m.add("pictures", pictures);
            // The receivers: the chosen students, the students of the chosen classes, or fans.
            JsonArray receivers = new JsonArray();
            for (JsonElement id : array(call.param("studentIds"))) {
                JsonObject s = store.get("students", id.getAsLong());
                if (s != null) {
                    receivers.add(receiver(s));
                }
            }
            for (JsonElement status : array(call.param("studentGroupIds"))) {
                // a group of students: those in one lesson status
                for (JsonObject s : ofCampus(call, "students")) {
                    if (s.get("lessonStatus").getAsLong() == status.getAsLong()) {
                        receivers.add(receiver(s));
                    }
                }
            }
            for (JsonElement classId : array(call.param("classIds"))) {
                for (JsonObject s : store.list("students")) {
                    if (s.has("classIds") && array(s.get("classIds").toString()).contains(classId)) {
                        receivers.add(receiver(s));
                    }
                }
            }
            for (JsonElement openId : array(call.param("openIds"))) {
                JsonObject fan = new JsonObject();
                fan.add("openId", openId);
                fan.addProperty("viewed", false);
                receivers.add(fan);
            }
            m.add("receivers", receivers);
            store.add("schoolMessages", m);
            m.add("messageId", m.get("id"));
            return Reply.ok(messageRow(m));
        });
        server.route(HD, "/schoolMsg/listWithSchoolMsgViewStatus.json", call -> {
            JsonObject m = store.get("schoolMessages", call.longParam("messageId", -1));
            if (m == null) {
                return Reply.error(404, "No such message");
            }
            boolean viewed = call.intParam("viewStatus", 0) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : m.getAsJsonArray("receivers")) {
                if (r.getAsJsonObject().has("studentId") && r.getAsJsonObject().get("viewed").getAsBoolean() == viewed) {
                    rows.add(r.getAsJsonObject());
                }
            }
            return Reply.page(null, rows, call);
        });
        server.route(HD, "/schoolMsg/viewStatics.json", call -> {
            JsonObject m = store.get("schoolMessages", call.longParam("messageId", -1));
            if (m == null) {
                return Reply.error(404, "No such message");
            }
            JsonObject data = new JsonObject();
            data.addProperty("viewCount", read(m));
            data.addProperty("unviewCount", m.getAsJsonArray("receivers").size() - read(m));
            return Reply.ok(data);
        });
    }

    private static JsonObject receiver(JsonObject student) {
        JsonObject r = new JsonObject();
        r.add("studentId", student.get("id"));
        r.add("name", student.get("name"));
        r.add("initial", student.get("initial"));
        r.addProperty("avatarUrl", "");
        r.addProperty("viewed", false);
        return r;
    }

    private static int read(JsonObject message) {
        int read = 0;
        for (JsonElement r : message.getAsJsonArray("receivers")) {
            if (r.getAsJsonObject().get("viewed").getAsBoolean()) {
                read++;
            }
        }
        return read;
    }

    /** A sent message as the record list shows it, with its counts worked out. */
    private static JsonObject messageRow(JsonObject m) {
        JsonObject row = m.deepCopy();
        row.remove("receivers");
        row.add("messageId", m.get("id"));
        row.addProperty("picCount", m.getAsJsonArray("pictures").size());
        row.addProperty("receiverSize", m.getAsJsonArray("receivers").size());
        row.addProperty("readSize", read(m));
        row.addProperty("canForward", true);
        row.addProperty("viewUrl", "http://" + HD + "/schoolMsg/view?messageId=" + m.get("id").getAsLong());
        return row;
    }

    /* ---------------------------------------------------------------- helpers */

    JsonObject campus(StandInServer.Call call) {
        return account.campusOf(call);
    }

    List<JsonObject> ofCampus(StandInServer.Call call, String collection) {
        return store.where(collection, "campusId", campus(call).get("id").getAsLong());
    }

    /** Sorts the records by a numeric field, largest first. */
    static void sort(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(number(b, field), number(a, field));
            }
        });
    }

    static long number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    /** A JSON array sent as a parameter ("[1,2]"); empty when absent or not an array. */
    static JsonArray array(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
